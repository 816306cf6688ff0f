/*
 * Binds the fragment_contacts layout, whose root is a CoordinatorLayout, to six typed child views.
 * The six children are a floating action button from the clans fab library, an image button, an
 * edit text, a linear layout, a swipe refresh layout and a StatefulRecyclerView. inflate builds
 * the tree and passes its root to bind. bind resolves each child by id in a fixed order and either
 * returns a complete binding or throws, naming the first missing id. The fields are final and
 * public, so callers reach the views directly.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.velvovex.redmine.R;
import com.velvovex.redmine.view.custom.StatefulRecyclerView;

public final class FragmentContactsBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionAdd;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final StatefulRecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Private, so bind is the only place an instance is made, and it passes only views it has found.
   */
  private FragmentContactsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionAdd, @NonNull ImageButton btnSearch,
      @NonNull EditText edtSearch, @NonNull StatefulRecyclerView recyclerView,
      @NonNull LinearLayout searchLayout, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.actionAdd = actionAdd;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.recyclerView = recyclerView;
    this.searchLayout = searchLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given layout params; the caller adds
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root itself; with true it would return the
    // parent, which bind would then cast and search wrongly.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.action_add;
      // The found view is cast to the type of the local variable. A view with this id that is not
      // this FloatingActionButton class therefore throws ClassCastException rather than the
      // missing-view exception.
      FloatingActionButton actionAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionAdd == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // StatefulRecyclerView is the app's own view class; the layout must declare this exact type
      // or a subclass for the assignment to succeed.
      StatefulRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException after all six
      // lookups have passed.
      return new FragmentContactsBinding((CoordinatorLayout) rootView, actionAdd, btnSearch,
          edtSearch, recyclerView, searchLayout, swipeLayout);
    }
    // id still holds the lookup that failed, so the message names that view. For example, a
    // missing swipe_layout gives a name ending in id/swipe_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
