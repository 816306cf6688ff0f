/*
 * Binds the el_profile_chart_projects card: a CardView root holding a BarChartView, a
 * LinearLayout, a Barrier and four TextViews. Callers get an instance from either inflate
 * overload, or from bind on an existing view. bind resolves all seven children up front, so code
 * using the public fields can rely on every one of them being non-null. The references are fixed
 * at construction and are not refreshed if the view tree changes later.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.chart.view.BarChartView;
import com.velvovex.redmine.R;

public final class ElProfileChartProjectsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Barrier is a ConstraintLayout helper, yet bind requires it like any other child; removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier7;

  @NonNull
  public final BarChartView chartProjects;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvHourHint;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvProjectHours;

  @NonNull
  public final TextView tvProjects;

  private ElProfileChartProjectsBinding(@NonNull CardView rootView, @NonNull Barrier barrier7,
      @NonNull BarChartView chartProjects, @NonNull LinearLayout ll, @NonNull TextView tvHourHint,
      @NonNull TextView tvMonth, @NonNull TextView tvProjectHours, @NonNull TextView tvProjects) {
    this.rootView = rootView;
    this.barrier7 = barrier7;
    this.chartProjects = chartProjects;
    this.ll = ll;
    this.tvHourHint = tvHourHint;
    this.tvMonth = tvMonth;
    this.tvProjectHours = tvProjectHours;
    this.tvProjects = tvProjects;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElProfileChartProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the card is created detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElProfileChartProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_profile_chart_projects, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElProfileChartProjectsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier7;
      // Lookups run in field order, and the first null stops the scan, so later children are not
      // checked.
      Barrier barrier7 = ViewBindings.findChildViewById(rootView, id);
      if (barrier7 == null) {
        break missingId;
      }

      id = R.id.chart_projects;
      BarChartView chartProjects = ViewBindings.findChildViewById(rootView, id);
      if (chartProjects == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_hour_hint;
      TextView tvHourHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHourHint == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_project_hours;
      TextView tvProjectHours = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectHours == null) {
        break missingId;
      }

      id = R.id.tv_projects;
      TextView tvProjects = ViewBindings.findChildViewById(rootView, id);
      if (tvProjects == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException if the layout root is of another type.
      return new ElProfileChartProjectsBinding((CardView) rootView, barrier7, chartProjects, ll,
          tvHourHint, tvMonth, tvProjectHours, tvProjects);
    }
    // Example: with barrier7 and chart_projects present but ll absent, id equals R.id.ll and the
    // message names package:id/ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
