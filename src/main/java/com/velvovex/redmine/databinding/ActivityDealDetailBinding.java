/*
 * Gives typed access to the views of the activity_deal_detail layout. That layout has a
 * CoordinatorLayout root holding an app bar with a collapsing toolbar, text fields for name,
 * price, probability, status, due date, description and background, two LinearLayout containers, a
 * swipe-to-refresh layout and a RecyclerView. Both inflate methods end in bind. bind looks up
 * every required view in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first absent view. Once built, the binding's references never
 * change.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velvovex.redmine.R;

public final class ActivityDealDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores this same object in rootLayout, so the two fields refer
   * to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView background;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final LinearLayout llChangeStatus;

  @NonNull
  public final LinearLayout llCustomFields;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView probability;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the root itself rather than searched for, so bind applies no missing-view check to
   * it.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBackgroundHint;

  @NonNull
  public final TextView tvNotesHint;

  /**
   * Takes seventeen views plus the root, each already checked by bind; the argument order must
   * match the call at the end of bind.
   */
  private ActivityDealDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView background, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView description, @NonNull TextView dueDate, @NonNull LinearLayout llChangeStatus,
      @NonNull LinearLayout llCustomFields, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView probability, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rootLayout, @NonNull TextView status,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvBackgroundHint, @NonNull TextView tvNotesHint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.background = background;
    this.collapsingToolbar = collapsingToolbar;
    this.description = description;
    this.dueDate = dueDate;
    this.llChangeStatus = llChangeStatus;
    this.llCustomFields = llCustomFields;
    this.name = name;
    this.price = price;
    this.probability = probability;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.status = status;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.tvBackgroundHint = tvBackgroundHint;
    this.tvNotesHint = tvNotesHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that set the content view
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing parent still lets the root's
    // layout params be created for that container.
    View root = inflater.inflate(R.layout.activity_deal_detail, parent, false);
    if (attachToParent) {
      // Adding here requires a non-null parent; with attachToParent true and parent null this
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on any break it holds the resource id of the view
    // that was not found. Later lookups are skipped, so only the first gap in this order is
    // reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.background;
      TextView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.ll_change_status;
      LinearLayout llChangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (llChangeStatus == null) {
        break missingId;
      }

      id = R.id.ll_custom_fields;
      LinearLayout llCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (llCustomFields == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.probability;
      TextView probability = ViewBindings.findChildViewById(rootView, id);
      if (probability == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup or null check here: the root view itself is cast and stored. A root that is not
      // a CoordinatorLayout throws ClassCastException before any later view is searched.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      id = R.id.tv_background_hint;
      TextView tvBackgroundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundHint == null) {
        break missingId;
      }

      id = R.id.tv_notes_hint;
      TextView tvNotesHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesHint == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView and rootLayout are passed the same
      // object.
      return new ActivityDealDetailBinding((CoordinatorLayout) rootView, appBar, background,
          collapsingToolbar, description, dueDate, llChangeStatus, llCustomFields, name, price,
          probability, recyclerView, rootLayout, status, swipeLayout, toolbar, tvBackgroundHint,
          tvNotesHint);
    }
    // getResourceName gives the package:type/entry form of id, so a missing swipe_layout yields a
    // message ending in id/swipe_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException rather than a null return, so a binding either has every
    // required view or is never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
