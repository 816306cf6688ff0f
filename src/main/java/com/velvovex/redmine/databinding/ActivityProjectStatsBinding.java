/*
 * Gives typed access to the project statistics screen in activity_project_stats. It holds a pie
 * chart, a bar chart and a line chart, a container for the activity chart, a progress bar and a
 * list. It also holds a toolbar with a title view and text views for start date, end date and
 * teams. inflate creates the hierarchy unattached and passes it to bind, which looks up eleven
 * views by id and reuses the root itself as rootLayout. bind throws a NullPointerException naming
 * the first missing id.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.chart.view.BarChartView;
import com.db.chart.view.LineChartView;
import com.velvovex.redmine.R;
import com.velvovex.redmine.other.chart.PieChartView;

public final class ActivityProjectStatsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * PieChartView is the app's own class from other.chart, while the bar and line charts come from
   * the com.db.chart library.
   */
  @NonNull
  public final PieChartView chartActivity1;

  @NonNull
  public final BarChartView chartTeam;

  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final LinearLayout llChartActivity;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as rootView and getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTeams;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ActivityProjectStatsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PieChartView chartActivity1, @NonNull BarChartView chartTeam,
      @NonNull LineChartView lineChart, @NonNull LinearLayout llChartActivity,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rootLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvEndDate, @NonNull TextView tvStartDate,
      @NonNull TextView tvTeams) {
    this.rootView = rootView;
    this.chartActivity1 = chartActivity1;
    this.chartTeam = chartTeam;
    this.lineChart = lineChart;
    this.llChartActivity = llChartActivity;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvTeams = tvTeams;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root, which it casts to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_project_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field-name order, and the first null result ends the search, so later views
      // go unchecked.
      id = R.id.chart_activity1;
      PieChartView chartActivity1 = ViewBindings.findChildViewById(rootView, id);
      if (chartActivity1 == null) {
        break missingId;
      }

      id = R.id.chart_team;
      BarChartView chartTeam = ViewBindings.findChildViewById(rootView, id);
      if (chartTeam == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_chart_activity;
      LinearLayout llChartActivity = ViewBindings.findChildViewById(rootView, id);
      if (llChartActivity == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootLayout is not found by id: findChildViewById searches only below the root, so the root
      // is reused directly and needs no null check. A root that is not a CoordinatorLayout throws
      // a ClassCastException here, before the toolbar lookups.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbar_title is found from the root like every other view, so bind does not require it to
      // sit inside the toolbar.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_teams;
      TextView tvTeams = ViewBindings.findChildViewById(rootView, id);
      if (tvTeams == null) {
        break missingId;
      }

      // rootView is cast a second time here, but the cast above has already succeeded by this
      // point, so this one cannot fail.
      return new ActivityProjectStatsBinding((CoordinatorLayout) rootView, chartActivity1,
          chartTeam, lineChart, llChartActivity, progress, recyclerView, rootLayout, toolbar,
          toolbarTitle, tvEndDate, tvStartDate, tvTeams);
    }
    // id holds the last id tried, the one that returned null; for example, a layout without
    // tv_teams yields a message ending in id/tv_teams.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
