/*
 * Binds the fragment_profile layout: a CoordinatorLayout root with ten required children, two of
 * which are included chart layouts. inflate produces the root and hands it to bind, which resolves
 * the children in a fixed order. Each chart view is wrapped in its own binding class as soon as it
 * is found. The first missing child stops the walk and is reported by resource name in a
 * NullPointerException; otherwise every public field is set and stays fixed.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button btnActivityDetail;

  @NonNull
  public final CardView cardTime;

  /**
   * A nested binding for the included chart layout, so its inner views are reached through this
   * field's own members.
   */
  @NonNull
  public final ElProfileChartProjectsBinding chartProjectsLayout;

  /**
   * Same pattern as chartProjectsLayout, with ElProfileChartWorkdayBinding as the wrapper.
   */
  @NonNull
  public final ElProfileChartWorkdayBinding chartWorkdayLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView avatar,
      @NonNull Button btnActivityDetail, @NonNull CardView cardTime,
      @NonNull ElProfileChartProjectsBinding chartProjectsLayout,
      @NonNull ElProfileChartWorkdayBinding chartWorkdayLayout, @NonNull LinearLayout llContent,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView tvEmail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnActivityDetail = btnActivityDetail;
    this.cardTime = cardTime;
    this.chartProjectsLayout = chartProjectsLayout;
    this.chartWorkdayLayout = chartWorkdayLayout;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag, so the view is added at most once, by the addView
    // below when requested.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_activity_detail;
      Button btnActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityDetail == null) {
        break missingId;
      }

      id = R.id.card_time;
      CardView cardTime = ViewBindings.findChildViewById(rootView, id);
      if (cardTime == null) {
        break missingId;
      }

      id = R.id.chart_projects_layout;
      // Kept as a plain View; ElProfileChartProjectsBinding.bind takes it, and the constructor
      // receives that binding instead of the view.
      View chartProjectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartProjectsLayout == null) {
        break missingId;
      }
      // Runs before the chart_workday lookup, so it is called even when a later lookup in this
      // layout then fails and throws.
      ElProfileChartProjectsBinding binding_chartProjectsLayout = ElProfileChartProjectsBinding.bind(chartProjectsLayout);

      id = R.id.chart_workday_layout;
      View chartWorkdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartWorkdayLayout == null) {
        break missingId;
      }
      // Like the projects chart, wrapped right after its lookup and before ll_content is checked.
      ElProfileChartWorkdayBinding binding_chartWorkdayLayout = ElProfileChartWorkdayBinding.bind(chartWorkdayLayout);

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Last of the ten lookups; reaching the constructor means none of them returned null.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, else ClassCastException.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, avatar, btnActivityDetail,
          cardTime, binding_chartProjectsLayout, binding_chartWorkdayLayout, llContent,
          recyclerView, swipeLayout, tvEmail, tvName);
    }
    // A layout lacking btn_activity_detail, for example, passes the avatar lookup and breaks with
    // id set to R.id.btn_activity_detail, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
