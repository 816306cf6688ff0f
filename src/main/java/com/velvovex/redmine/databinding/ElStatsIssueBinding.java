/*
 * Holds typed references to the views of the el_stats_issue layout, whose root is a CardView
 * holding a horizontal bar chart, a barrier, a linear layout and five text views. Both inflate
 * methods create the view tree and pass its root to bind. A caller can also hand an already
 * inflated view straight to bind. bind looks up the eight children by id and builds the object
 * only when every one is found; otherwise it throws, naming the first id it could not find. All
 * fields are final, so a binding stays tied to the view tree it was built from.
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

import com.db.chart.view.HorizontalBarChartView;
import com.velvovex.redmine.R;

public final class ElStatsIssueBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it typed as CardView so
   * callers can add it to a container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier7;

  @NonNull
  public final HorizontalBarChartView chartIssues;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvHardIssueHoursMax;

  @NonNull
  public final TextView tvHardIssueHoursMin;

  @NonNull
  public final TextView tvHardMaxIssue;

  @NonNull
  public final TextView tvHardMinIssue;

  /**
   * Private, so the only way to get an instance is through bind, which passes only non-null views.
   */
  private ElStatsIssueBinding(@NonNull CardView rootView, @NonNull Barrier barrier7,
      @NonNull HorizontalBarChartView chartIssues, @NonNull LinearLayout ll,
      @NonNull TextView textView2, @NonNull TextView tvHardIssueHoursMax,
      @NonNull TextView tvHardIssueHoursMin, @NonNull TextView tvHardMaxIssue,
      @NonNull TextView tvHardMinIssue) {
    this.rootView = rootView;
    this.barrier7 = barrier7;
    this.chartIssues = chartIssues;
    this.ll = ll;
    this.textView2 = textView2;
    this.tvHardIssueHoursMax = tvHardIssueHoursMax;
    this.tvHardIssueHoursMin = tvHardIssueHoursMin;
    this.tvHardMaxIssue = tvHardMaxIssue;
    this.tvHardMinIssue = tvHardMinIssue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElStatsIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container, and the
    // caller must add getRoot to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElStatsIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater.inflate returns the
    // parent instead of the layout root, and bind would then search and cast the wrong view. The
    // parent is still passed so the root's layout params are built for that parent.
    View root = inflater.inflate(R.layout.el_stats_issue, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElStatsIssueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.barrier7;
      // findChildViewById returns null when no view with this id is found below rootView; that
      // null ends the block with id still set to this lookup.
      Barrier barrier7 = ViewBindings.findChildViewById(rootView, id);
      if (barrier7 == null) {
        break missingId;
      }

      id = R.id.chart_issues;
      HorizontalBarChartView chartIssues = ViewBindings.findChildViewById(rootView, id);
      if (chartIssues == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_hard_issue_hours_max;
      TextView tvHardIssueHoursMax = ViewBindings.findChildViewById(rootView, id);
      if (tvHardIssueHoursMax == null) {
        break missingId;
      }

      id = R.id.tv_hard_issue_hours_min;
      TextView tvHardIssueHoursMin = ViewBindings.findChildViewById(rootView, id);
      if (tvHardIssueHoursMin == null) {
        break missingId;
      }

      id = R.id.tv_hard_max_issue;
      TextView tvHardMaxIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvHardMaxIssue == null) {
        break missingId;
      }

      id = R.id.tv_hard_min_issue;
      TextView tvHardMinIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvHardMinIssue == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView; any other root throws
      // ClassCastException here, after all lookups have passed.
      return new ElStatsIssueBinding((CardView) rootView, barrier7, chartIssues, ll, textView2,
          tvHardIssueHoursMax, tvHardIssueHoursMin, tvHardMaxIssue, tvHardMinIssue);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing chart gives a message ending in id/chart_issues.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
