/*
 * Binds the activity_edit_issue layout. That layout's CoordinatorLayout root holds a toolbar, a
 * swipe-to-refresh layout, an optional scroll view and a view with id layout. The view with id
 * layout is not kept as a plain view; it is passed to ElIssueEditBinding.bind and stored as that
 * nested binding. bind throws if any required view is missing, and it lets nestedScroll be null.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ActivityEditIssueBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the child whose id is layout, not the child view itself.
   */
  @NonNull
  public final ElIssueEditBinding layout;

  /**
   * The only nullable field; code reading it must check for null first.
   */
  @Nullable
  public final NestedScrollView nestedScroll;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityEditIssueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ElIssueEditBinding layout, @Nullable NestedScrollView nestedScroll,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.nestedScroll = nestedScroll;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditIssueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. If swipe_layout or toolbar is
      // then missing, the work done here is discarded by the throw below.
      ElIssueEditBinding binding_layout = ElIssueEditBinding.bind(layout);

      // Optional view: not present in every layout variant
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, R.id.nested_scroll);

      // The nested_scroll lookup above never assigns id, so a missing scroll view cannot reach the
      // error message; id still names the last required view.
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

      // nestedScroll may be null here; the other arguments were all checked above.
      return new ActivityEditIssueBinding((CoordinatorLayout) rootView, binding_layout, nestedScroll,
          swipeLayout, toolbar);
    }
    // The message names the first required view that was absent, in the order layout,
    // swipe_layout, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
