/*
 * Binds the activity_version_detail layout: a CoordinatorLayout root with a floating action button
 * from the com.github.clans.fab library, a date text and icon, an included stats block, a
 * RecyclerView, a SwipeRefreshLayout, a toolbar and a title. bind walks the eight children in
 * order. The included block is found as a plain View and wrapped in its own binding through
 * ElVersionStatsBinding.bind before the remaining lookups continue. Any missing child ends the
 * walk with a NullPointerException naming its resource id, so a returned binding has every field
 * set.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class ActivityVersionDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionKanban;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dateIcon;

  /**
   * Holds a nested binding rather than a View, so the views inside the included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final ElVersionStatsBinding layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityVersionDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionKanban, @NonNull TextView date,
      @NonNull ImageView dateIcon, @NonNull ElVersionStatsBinding layout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionKanban = actionKanban;
    this.date = date;
    this.dateIcon = dateIcon;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given; the parent only supplies
    // layout params, and the addView below attaches when requested.
    View root = inflater.inflate(R.layout.activity_version_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_kanban;
      FloatingActionButton actionKanban = ViewBindings.findChildViewById(rootView, id);
      if (actionKanban == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      // Typed as View here; the nested binding's bind receives it, and the field stores that
      // binding instead.
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // Runs before the recycler_view lookup, so whatever it does with the included view happens
      // even if a later lookup in this layout then fails.
      ElVersionStatsBinding binding_layout = ElVersionStatsBinding.bind(layout);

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CoordinatorLayout cast fails with ClassCastException if the layout root is of another
      // type.
      return new ActivityVersionDetailBinding((CoordinatorLayout) rootView, actionKanban, date,
          dateIcon, binding_layout, recyclerView, swipeLayout, toolbar, tvTitle);
    }
    // id still holds the last id assigned before the break, which is the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
