/*
 * Holds typed references to the views of the el_load_more_view layout, so callers can reach its
 * end-of-list, load-failed and loading sections without their own lookups. Either inflate overload
 * creates the layout and passes the root to bind. bind can also be called directly on a view
 * inflated elsewhere. It looks up all seven required children in a fixed order and only then
 * builds the instance, whose references are final.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElLoadMoreViewBinding implements ViewBinding {
  /**
   * Root of the layout, typed as FrameLayout because bind casts the root to that class before
   * constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreEndListView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tvEndList;

  @NonNull
  public final TextView tvPrompt;

  private ElLoadMoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreEndListView, @NonNull FrameLayout loadMoreLoadFailView,
      @NonNull LinearLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull TextView tvEndList, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.loadMoreEndListView = loadMoreEndListView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.tvEndList = tvEndList;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.el_load_more_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElLoadMoreViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.load_more_end_list_view;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when nothing matches.
      FrameLayout loadMoreEndListView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreEndListView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_end_list;
      TextView tvEndList = ViewBindings.findChildViewById(rootView, id);
      if (tvEndList == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ElLoadMoreViewBinding((FrameLayout) rootView, loadMoreEndListView,
          loadMoreLoadFailView, loadMoreLoadingView, loadingProgress, loadingText, tvEndList,
          tvPrompt);
    }
    // Example: if load_more_loading_view is absent, the first two lookups succeed and the third
    // breaks with id still set, so the message ends with package:id/load_more_loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
