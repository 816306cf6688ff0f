/*
 * Binds the el_profile_chart_workday card, exposing its HorizontalBarChartView, a Barrier, a
 * LinearLayout and three TextViews through final fields. inflate creates the CardView-rooted
 * layout and hands it to bind. bind finds each of the six children by ID and throws
 * NullPointerException naming the first one that is absent. A successful call therefore guarantees
 * that every field is set.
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

public final class ElProfileChartWorkdayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same barrier7 and ll IDs appear in the projects chart card, but each lookup is confined to
   * its own root, so the two cards do not pick up each other's views.
   */
  @NonNull
  public final Barrier barrier7;

  @NonNull
  public final HorizontalBarChartView chartWork;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvBestHours;

  @NonNull
  public final TextView tvBestWorkDay;

  private ElProfileChartWorkdayBinding(@NonNull CardView rootView, @NonNull Barrier barrier7,
      @NonNull HorizontalBarChartView chartWork, @NonNull LinearLayout ll,
      @NonNull TextView textView3, @NonNull TextView tvBestHours,
      @NonNull TextView tvBestWorkDay) {
    this.rootView = rootView;
    this.barrier7 = barrier7;
    this.chartWork = chartWork;
    this.ll = ll;
    this.textView3 = textView3;
    this.tvBestHours = tvBestHours;
    this.tvBestWorkDay = tvBestWorkDay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElProfileChartWorkdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElProfileChartWorkdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching is handled below, so bind receives the card
    // rather than the parent.
    View root = inflater.inflate(R.layout.el_profile_chart_workday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElProfileChartWorkdayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the failure path can report exactly
      // which view was missing.
      id = R.id.barrier7;
      Barrier barrier7 = ViewBindings.findChildViewById(rootView, id);
      if (barrier7 == null) {
        break missingId;
      }

      id = R.id.chart_work;
      HorizontalBarChartView chartWork = ViewBindings.findChildViewById(rootView, id);
      if (chartWork == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_best_hours;
      TextView tvBestHours = ViewBindings.findChildViewById(rootView, id);
      if (tvBestHours == null) {
        break missingId;
      }

      id = R.id.tv_best_work_day;
      TextView tvBestWorkDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBestWorkDay == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new ElProfileChartWorkdayBinding((CardView) rootView, barrier7, chartWork, ll,
          textView3, tvBestHours, tvBestWorkDay);
    }
    // getResourceName turns the numeric ID into a readable name such as package:id/tv_best_hours
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
