/*
 * Binds the create-category screen: a CoordinatorLayout root with a toolbar and an included layout
 * exposed as an ElCreateCategoryBinding. Either inflate method feeds the inflated root to bind.
 * bind resolves the include, binds it through ElCreateCategoryBinding.bind, then resolves the
 * toolbar, so a finished object holds only non-null fields.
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

public final class ActivityIssueCreateCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ElCreateCategoryBinding layout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityIssueCreateCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ElCreateCategoryBinding layout, @NonNull Toolbar toolbar) {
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
  public static ActivityIssueCreateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueCreateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment to a non-null parent happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_issue_create_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueCreateCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The included root is fetched as a plain View and then passed to
      // ElCreateCategoryBinding.bind, so a missing include is reported here under R.id.layout.
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      ElCreateCategoryBinding binding_layout = ElCreateCategoryBinding.bind(layout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityIssueCreateCategoryBinding((CoordinatorLayout) rootView, binding_layout,
          toolbar);
    }
    // id holds whichever of the two IDs failed, layout or toolbar, because each is assigned before
    // its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
