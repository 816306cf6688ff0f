/*
 * Gives typed access to the project detail screen in activity_project_detail: an add button, a
 * list inside a pull-to-refresh wrapper, and a toolbar. inflate creates the hierarchy unattached,
 * optionally adds it to a parent, and hands it to bind. bind checks the four views in order and
 * throws a NullPointerException naming the first id it cannot find. The root has to be a
 * CoordinatorLayout.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.velvovex.redmine.R;

public final class ActivityProjectDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The clans FloatingActionButton, found directly by id rather than inside a FloatingActionMenu.
   */
  @NonNull
  public final FloatingActionButton actionAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProjectDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionAdd, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionAdd = actionAdd;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root; with attachToParent true a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_project_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // action_add is checked first, so if it and later views are all absent the message names
      // action_add.
      id = R.id.action_add;
      FloatingActionButton actionAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionAdd == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      // Reached only when all four lookups returned non-null; the cast fails on a root that is not
      // a CoordinatorLayout.
      return new ActivityProjectDetailBinding((CoordinatorLayout) rootView, actionAdd,
          recyclerView, swipeLayout, toolbar);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
