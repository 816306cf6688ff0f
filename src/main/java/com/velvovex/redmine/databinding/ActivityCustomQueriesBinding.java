/*
 * Gives typed access to the custom queries screen from activity_custom_queries. It holds a
 * floating action menu with two action buttons, a list inside a pull-to-refresh wrapper, and a
 * toolbar. inflate optionally attaches the root to a parent and calls bind. bind looks up six
 * views by id in a fixed order and throws a NullPointerException naming the first missing one. The
 * root is cast to CoordinatorLayout.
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
import com.github.clans.fab.FloatingActionMenu;
import com.velvovex.redmine.R;

public final class ActivityCustomQueriesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Both action buttons are found from the root by their own ids rather than through fabMenu, so
   * bind only requires them to be somewhere under the root.
   */
  @NonNull
  public final FloatingActionButton actionCreateFromFilter;

  @NonNull
  public final FloatingActionButton actionCreateFromWeb;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCustomQueriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionCreateFromFilter,
      @NonNull FloatingActionButton actionCreateFromWeb, @NonNull FloatingActionMenu fabMenu,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionCreateFromFilter = actionCreateFromFilter;
    this.actionCreateFromWeb = actionCreateFromWeb;
    this.fabMenu = fabMenu;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomQueriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomQueriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_custom_queries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomQueriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_create_from_filter;
      // FloatingActionButton here is the com.github.clans.fab class, not the Material one. A view
      // of another type under this id fails the cast with a ClassCastException.
      FloatingActionButton actionCreateFromFilter = ViewBindings.findChildViewById(rootView, id);
      if (actionCreateFromFilter == null) {
        break missingId;
      }

      id = R.id.action_create_from_web;
      FloatingActionButton actionCreateFromWeb = ViewBindings.findChildViewById(rootView, id);
      if (actionCreateFromWeb == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      // FloatingActionMenu is from the same clans library as the two buttons.
      FloatingActionMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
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

      // Reached only when all six lookups returned non-null. A root that is not a
      // CoordinatorLayout fails this cast.
      return new ActivityCustomQueriesBinding((CoordinatorLayout) rootView, actionCreateFromFilter,
          actionCreateFromWeb, fabMenu, recyclerView, swipeLayout, toolbar);
    }
    // id still holds the last id tried, which is the one that came back null. For example, with no
    // fab_menu in the layout the message names fab_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
