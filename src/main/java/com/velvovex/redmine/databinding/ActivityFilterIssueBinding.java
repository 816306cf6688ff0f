/*
 * Wraps the issue-filter screen, whose CoordinatorLayout root holds a toolbar and an included
 * layout. bind looks up the include by its ID and hands that view to ElFilterIssueBinding.bind, so
 * the layout field is a nested binding rather than a raw View. It then looks up the toolbar, and
 * either absence ends in a NullPointerException naming the missing ID.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ActivityFilterIssueBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ElFilterIssueBinding layout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFilterIssueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ElFilterIssueBinding layout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches only when asked, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_filter_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterIssueBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The nested binding is created before the toolbar check, so a missing toolbar is reported
      // only after the include has been bound.
      ElFilterIssueBinding binding_layout = ElFilterIssueBinding.bind(layout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new ActivityFilterIssueBinding((CoordinatorLayout) rootView, binding_layout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
