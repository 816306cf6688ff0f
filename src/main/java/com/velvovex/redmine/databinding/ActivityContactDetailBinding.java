/*
 * Gives typed access to the contact detail screen in activity_contact_detail: an avatar image,
 * background, description and name texts, a list, a pull-to-refresh wrapper, a tag group and a
 * toolbar. inflate creates the hierarchy unattached, optionally adds it to a parent, and passes it
 * to bind. bind checks all eight views and throws a NullPointerException naming the first one it
 * cannot find. The root must be a CoordinatorLayout, which bind casts.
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

import com.velvovex.redmine.R;

import me.gujun.android.taggroup.TagGroup;

public final class ActivityContactDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView background;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TagGroup tags;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private ActivityContactDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView background, @NonNull TextView description,
      @NonNull TextView name, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TagGroup tags, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.description = description;
    this.name = name;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tags = tags;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
    if (attachToParent) {
      // Adding the view after inflating, instead of inflating attached, keeps root as the layout's
      // own root so bind can cast it. A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Views are looked up in the order of the field names. The first null one stops the search,
      // so later ids go unchecked.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      TextView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.tags;
      // TagGroup comes from the taggroup library. If the view with this id is of another type, the
      // unchecked generic result fails its cast here with a ClassCastException.
      TagGroup tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. A root that is not a
      // CoordinatorLayout fails this cast with a ClassCastException.
      return new ActivityContactDetailBinding((CoordinatorLayout) rootView, avatar, background,
          description, name, recyclerView, swipeLayout, tags, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
