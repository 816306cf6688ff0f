/*
 * Binds the app update dialog layout: a ConstraintLayout root with a CircleImageView icon, a close
 * ImageButton, an update Button, and two TextViews for info and title. inflate creates
 * R.layout.dialog_app_update, attaches it if asked, then passes it to bind. bind checks the five
 * children in the order app_icon, btn_close, btn_update, info, title, and either returns the
 * holder or throws for the first one missing.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;
import com.velvovex.redmine.other.CircleImageView;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the view with R.id.app_icon must be that class for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final CircleImageView appIcon;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView appIcon, @NonNull ImageButton btnClose, @NonNull Button btnUpdate,
      @NonNull TextView info, @NonNull TextView title) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.info = info;
    this.title = title;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the dialog view is created with no parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that adding to parent happens only in the branch below, and
    // that branch requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.app_icon;
      // A view that has the right id but the wrong class throws ClassCastException here rather
      // than reaching the missing-view error.
      CircleImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_update;
      // btnUpdate is a Button while btnClose is an ImageButton, and each lookup is cast to the
      // type of its own local.
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout, and by this point all five children are
      // known to be non-null.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, appIcon, btnClose, btnUpdate,
          info, title);
    }
    // For example, if only title is missing, id is R.id.title here and the message ends with
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
