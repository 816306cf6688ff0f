/*
 * Binds the fragment_stats layout: a CoordinatorLayout root whose four included blocks (two
 * charts, an issue block and a summary block) are exposed as nested bindings, plus a LinearLayout
 * and a SwipeRefreshLayout. bind walks the six children in order. Each included block is found as
 * a plain View and wrapped right away by its binding class, while the other two views are stored
 * as found. Any missing child ends the walk with a NullPointerException naming its id, so a
 * returned instance never holds a null field.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Uses the same binding class as the profile screen's projects chart, so both expose the
   * included layout's views through identical fields.
   */
  @NonNull
  public final ElProfileChartProjectsBinding chartProjects;

  @NonNull
  public final ElProfileChartWorkdayBinding chartWorkday;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ElStatsIssueBinding statsIssue;

  @NonNull
  public final ElStatsSummaryBinding statsSummary;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentStatsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ElProfileChartProjectsBinding chartProjects,
      @NonNull ElProfileChartWorkdayBinding chartWorkday, @NonNull LinearLayout llContent,
      @NonNull ElStatsIssueBinding statsIssue, @NonNull ElStatsSummaryBinding statsSummary,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.chartProjects = chartProjects;
    this.chartWorkday = chartWorkday;
    this.llContent = llContent;
    this.statsIssue = statsIssue;
    this.statsSummary = statsSummary;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params, and the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_projects;
      // Found as a View; the binding created on the next line is what the constructor stores.
      View chartProjects = ViewBindings.findChildViewById(rootView, id);
      if (chartProjects == null) {
        break missingId;
      }
      ElProfileChartProjectsBinding binding_chartProjects = ElProfileChartProjectsBinding.bind(chartProjects);

      id = R.id.chart_workday;
      View chartWorkday = ViewBindings.findChildViewById(rootView, id);
      if (chartWorkday == null) {
        break missingId;
      }
      ElProfileChartWorkdayBinding binding_chartWorkday = ElProfileChartWorkdayBinding.bind(chartWorkday);

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.stats_issue;
      View statsIssue = ViewBindings.findChildViewById(rootView, id);
      if (statsIssue == null) {
        break missingId;
      }
      // Wrapped right after its lookup and before stats_summary is checked, so this call runs even
      // if a later lookup fails.
      ElStatsIssueBinding binding_statsIssue = ElStatsIssueBinding.bind(statsIssue);

      id = R.id.stats_summary;
      View statsSummary = ViewBindings.findChildViewById(rootView, id);
      if (statsSummary == null) {
        break missingId;
      }
      ElStatsSummaryBinding binding_statsSummary = ElStatsSummaryBinding.bind(statsSummary);

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Passes the four wrapped bindings, not the raw views, along with llContent and swipeLayout.
      return new FragmentStatsBinding((CoordinatorLayout) rootView, binding_chartProjects,
          binding_chartWorkday, llContent, binding_statsIssue, binding_statsSummary, swipeLayout);
    }
    // id is whichever id was assigned last before the break: R.id.stats_summary, for example, if
    // every earlier lookup succeeded and that one returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
