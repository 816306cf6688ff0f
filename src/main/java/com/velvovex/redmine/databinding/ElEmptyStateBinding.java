/*
 * Binds the el_empty_state layout, a ConstraintLayout root holding an ImageView, two TextViews and
 * a refresh Button. The inflate overloads hand their root to bind, which finds four children in
 * the order empty_icon, empty_message, empty_title, refresh, and throws a NullPointerException
 * naming the first one absent. The fifth field, rlEmptyInternet, is not looked up at all: it is
 * the root itself.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final Button refresh;

  /**
   * Refers to the same ConstraintLayout instance as rootView and getRoot, so changes made through
   * either, such as visibility, affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout rlEmptyInternet;

  private ElEmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyMessage, @NonNull TextView emptyTitle, @NonNull Button refresh,
      @NonNull ConstraintLayout rlEmptyInternet) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
    this.refresh = refresh;
    this.rlEmptyInternet = rlEmptyInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElEmptyStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // refresh is the last lookup; if it fails, id holds R.id.refresh and the message names that
      // id even though the three views before it were found.
      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // No findChildViewById call here, so this line cannot trigger the missing-view error; only a
      // root that is not a ConstraintLayout fails, with a ClassCastException.
      ConstraintLayout rlEmptyInternet = (ConstraintLayout) rootView;

      return new ElEmptyStateBinding((ConstraintLayout) rootView, emptyIcon, emptyMessage,
          emptyTitle, refresh, rlEmptyInternet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
