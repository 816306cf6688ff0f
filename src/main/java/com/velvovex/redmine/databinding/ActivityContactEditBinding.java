/*
 * Gives typed access to the contact edit screen from activity_contact_edit. It holds the included
 * form as its own ElContactEditBinding, plus a pull-to-refresh wrapper and a toolbar. inflate adds
 * the inflated root to a parent only on request and hands it to bind. bind resolves each view by
 * id and throws a NullPointerException naming the first id it cannot find.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ActivityContactEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view; the form's own views are reached through it.
   */
  @NonNull
  public final ElContactEditBinding layout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityContactEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ElContactEditBinding layout, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's root, which bind casts to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The included view is bound by ElContactEditBinding.bind before swipe_layout and toolbar
      // are looked up, so whatever that call does happens before those two checks.
      ElContactEditBinding binding_layout = ElContactEditBinding.bind(layout);

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout; another root type throws a ClassCastException.
      return new ActivityContactEditBinding((CoordinatorLayout) rootView, binding_layout,
          swipeLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
