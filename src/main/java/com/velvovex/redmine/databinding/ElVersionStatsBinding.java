/*
 * Holds typed references to the el_version_stats layout: a ConstraintLayout root with one progress
 * bar and nine text views. Apart from tv_percent, each value text view has a matching view whose
 * id ends in _hint. Both inflate methods create the tree and hand its root to bind. bind looks up
 * all ten children by id and builds the object only when every lookup succeeds. A layout missing
 * any of them makes bind throw a NullPointerException naming the first absent id instead of
 * returning a partly filled binding.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElVersionStatsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ProgressBar, unlike the other children, so a view with this id of another class fails in
   * bind with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ProgressBar pbIssuesProgress;

  @NonNull
  public final TextView tvIssueAll;

  @NonNull
  public final TextView tvIssueAllHint;

  @NonNull
  public final TextView tvIssueClosed;

  @NonNull
  public final TextView tvIssueClosedHint;

  @NonNull
  public final TextView tvIssueOpen;

  @NonNull
  public final TextView tvIssueOpenHint;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTimeEstimate;

  @NonNull
  public final TextView tvTimeEstimateHint;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ElVersionStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbIssuesProgress, @NonNull TextView tvIssueAll,
      @NonNull TextView tvIssueAllHint, @NonNull TextView tvIssueClosed,
      @NonNull TextView tvIssueClosedHint, @NonNull TextView tvIssueOpen,
      @NonNull TextView tvIssueOpenHint, @NonNull TextView tvPercent,
      @NonNull TextView tvTimeEstimate, @NonNull TextView tvTimeEstimateHint) {
    this.rootView = rootView;
    this.pbIssuesProgress = pbIssuesProgress;
    this.tvIssueAll = tvIssueAll;
    this.tvIssueAllHint = tvIssueAllHint;
    this.tvIssueClosed = tvIssueClosed;
    this.tvIssueClosedHint = tvIssueClosedHint;
    this.tvIssueOpen = tvIssueOpen;
    this.tvIssueOpenHint = tvIssueOpenHint;
    this.tvPercent = tvPercent;
    this.tvTimeEstimate = tvTimeEstimate;
    this.tvTimeEstimateHint = tvTimeEstimateHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElVersionStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built for the root, and the caller attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElVersionStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects; with true it
    // would return the parent.
    View root = inflater.inflate(R.layout.el_version_stats, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElVersionStatsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if several views are missing only the first in this order
      // is reported. For example, if tv_issue_all and tv_percent are both absent, only
      // tv_issue_all is reported.
      id = R.id.pb_issues_progress;
      ProgressBar pbIssuesProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbIssuesProgress == null) {
        break missingId;
      }

      id = R.id.tv_issue_all;
      TextView tvIssueAll = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAll == null) {
        break missingId;
      }

      id = R.id.tv_issue_all_hint;
      TextView tvIssueAllHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAllHint == null) {
        break missingId;
      }

      id = R.id.tv_issue_closed;
      TextView tvIssueClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueClosed == null) {
        break missingId;
      }

      id = R.id.tv_issue_closed_hint;
      TextView tvIssueClosedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueClosedHint == null) {
        break missingId;
      }

      id = R.id.tv_issue_open;
      TextView tvIssueOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueOpen == null) {
        break missingId;
      }

      id = R.id.tv_issue_open_hint;
      TextView tvIssueOpenHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueOpenHint == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_time_estimate;
      TextView tvTimeEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEstimate == null) {
        break missingId;
      }

      id = R.id.tv_time_estimate_hint;
      TextView tvTimeEstimateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEstimateHint == null) {
        break missingId;
      }

      // The root cast needs the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ElVersionStatsBinding((ConstraintLayout) rootView, pbIssuesProgress, tvIssueAll,
          tvIssueAllHint, tvIssueClosed, tvIssueClosedHint, tvIssueOpen, tvIssueOpenHint, tvPercent,
          tvTimeEstimate, tvTimeEstimateHint);
    }
    // The numeric id left from the failed lookup is turned into its full resource name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
