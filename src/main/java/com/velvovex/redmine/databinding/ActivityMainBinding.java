/*
 * Gives typed access to the main screen from activity_main: a text view named chronometer, a frame
 * container, a bottom navigation bar and a toolbar. inflate creates the hierarchy unattached,
 * attaches it only on request, and passes it to bind. bind checks the four views in order and
 * throws a NullPointerException with the name of the first missing id. The root must be a
 * CoordinatorLayout.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.velvovex.redmine.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as a plain TextView, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView chronometer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BottomNavigationBar navigation;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView chronometer,
      @NonNull FrameLayout container, @NonNull BottomNavigationBar navigation,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.container = container;
    this.navigation = navigation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout's own root and can be cast in bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chronometer;
      TextView chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigation;
      // BottomNavigationBar is the ashokvarma library class; a view of another type with this id
      // fails the cast with a ClassCastException.
      BottomNavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails on a root that is not a
      // CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, chronometer, container,
          navigation, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
