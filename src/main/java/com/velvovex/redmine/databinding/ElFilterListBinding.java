/*
 * Holds typed references to the views of the el_filter_list layout, whose root is a ScrollView.
 * Either inflate overload turns the layout into a view tree and passes its root to bind, and bind
 * can also take a tree inflated elsewhere. bind looks up twenty-one child views by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Only when every
 * lookup succeeds does it call the private constructor, so a built binding never holds a null
 * view, and its final fields never change afterwards.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElFilterListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as ScrollView; it is the same
   * object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgFilterSettings;

  @NonNull
  public final ImageView imgSwitchType;

  @NonNull
  public final RadioButton rbGroupByPriority;

  @NonNull
  public final RadioButton rbGroupByProject;

  @NonNull
  public final RadioButton rbGroupByStatus;

  @NonNull
  public final RadioButton rbGroupByTracker;

  @NonNull
  public final RadioButton rbSortByCreated;

  @NonNull
  public final RadioButton rbSortByDoneRatio;

  @NonNull
  public final RadioButton rbSortById;

  @NonNull
  public final RadioButton rbSortByPriority;

  @NonNull
  public final RadioButton rbSortByProject;

  @NonNull
  public final RadioButton rbSortByStatus;

  @NonNull
  public final RadioButton rbSortByTracker;

  @NonNull
  public final RadioButton rbSortByUpdated;

  @NonNull
  public final RecyclerView recyclerViewFilters;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final RadioGroup rgSorting;

  @NonNull
  public final SwitchCompat switchGroup;

  @NonNull
  public final TextView tvCategoryHint;

  @NonNull
  public final TextView tvFilterHint;

  @NonNull
  public final TextView tvGroupHint;

  /**
   * Private, so bind is the only way to build an instance; it only stores each argument and relies
   * on bind having checked every view for null first. Keep the argument order identical to the
   * call in bind, since many neighbouring parameters are RadioButtons and a swap would still
   * compile.
   */
  private ElFilterListBinding(@NonNull ScrollView rootView, @NonNull ImageView imgFilterSettings,
      @NonNull ImageView imgSwitchType, @NonNull RadioButton rbGroupByPriority,
      @NonNull RadioButton rbGroupByProject, @NonNull RadioButton rbGroupByStatus,
      @NonNull RadioButton rbGroupByTracker, @NonNull RadioButton rbSortByCreated,
      @NonNull RadioButton rbSortByDoneRatio, @NonNull RadioButton rbSortById,
      @NonNull RadioButton rbSortByPriority, @NonNull RadioButton rbSortByProject,
      @NonNull RadioButton rbSortByStatus, @NonNull RadioButton rbSortByTracker,
      @NonNull RadioButton rbSortByUpdated, @NonNull RecyclerView recyclerViewFilters,
      @NonNull RadioGroup rgGroup, @NonNull RadioGroup rgSorting, @NonNull SwitchCompat switchGroup,
      @NonNull TextView tvCategoryHint, @NonNull TextView tvFilterHint,
      @NonNull TextView tvGroupHint) {
    this.rootView = rootView;
    this.imgFilterSettings = imgFilterSettings;
    this.imgSwitchType = imgSwitchType;
    this.rbGroupByPriority = rbGroupByPriority;
    this.rbGroupByProject = rbGroupByProject;
    this.rbGroupByStatus = rbGroupByStatus;
    this.rbGroupByTracker = rbGroupByTracker;
    this.rbSortByCreated = rbSortByCreated;
    this.rbSortByDoneRatio = rbSortByDoneRatio;
    this.rbSortById = rbSortById;
    this.rbSortByPriority = rbSortByPriority;
    this.rbSortByProject = rbSortByProject;
    this.rbSortByStatus = rbSortByStatus;
    this.rbSortByTracker = rbSortByTracker;
    this.rbSortByUpdated = rbSortByUpdated;
    this.recyclerViewFilters = recyclerViewFilters;
    this.rgGroup = rgGroup;
    this.rgSorting = rgSorting;
    this.switchGroup = switchGroup;
    this.tvCategoryHint = tvCategoryHint;
    this.tvFilterHint = tvFilterHint;
    this.tvGroupHint = tvGroupHint;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers can use the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against and the
   * root is attached nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ElFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes are resolved against it;
    // attachToRoot is always false here and attaching is done below, so inflate returns the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.el_filter_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly and a
    // null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView containing every id below; the root is cast only
   * at the end, so a root of another type throws ClassCastException even when all children are
   * present.
   */
  @NonNull
  public static ElFilterListBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Each id is written before its lookup, so after a break id holds the missing view's id; for
      // example if rb_sort_by_id is absent, the eight lookups before it succeed, id is
      // R.id.rb_sort_by_id and the error names it.
      id = R.id.img_filter_settings;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to ImageView at this assignment, so a view with this id but another type throws
      // ClassCastException here.
      ImageView imgFilterSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterSettings == null) {
        break missingId;
      }

      id = R.id.img_switch_type;
      ImageView imgSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchType == null) {
        break missingId;
      }

      id = R.id.rb_group_by_priority;
      RadioButton rbGroupByPriority = ViewBindings.findChildViewById(rootView, id);
      if (rbGroupByPriority == null) {
        break missingId;
      }

      id = R.id.rb_group_by_project;
      RadioButton rbGroupByProject = ViewBindings.findChildViewById(rootView, id);
      if (rbGroupByProject == null) {
        break missingId;
      }

      id = R.id.rb_group_by_status;
      RadioButton rbGroupByStatus = ViewBindings.findChildViewById(rootView, id);
      if (rbGroupByStatus == null) {
        break missingId;
      }

      id = R.id.rb_group_by_tracker;
      RadioButton rbGroupByTracker = ViewBindings.findChildViewById(rootView, id);
      if (rbGroupByTracker == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_created;
      RadioButton rbSortByCreated = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByCreated == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_done_ratio;
      RadioButton rbSortByDoneRatio = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByDoneRatio == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_id;
      RadioButton rbSortById = ViewBindings.findChildViewById(rootView, id);
      if (rbSortById == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_priority;
      RadioButton rbSortByPriority = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByPriority == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_project;
      RadioButton rbSortByProject = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByProject == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_status;
      RadioButton rbSortByStatus = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByStatus == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_tracker;
      RadioButton rbSortByTracker = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByTracker == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_updated;
      RadioButton rbSortByUpdated = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByUpdated == null) {
        break missingId;
      }

      id = R.id.recycler_view_filters;
      RecyclerView recyclerViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilters == null) {
        break missingId;
      }

      id = R.id.rg_group;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.rg_sorting;
      RadioGroup rgSorting = ViewBindings.findChildViewById(rootView, id);
      if (rgSorting == null) {
        break missingId;
      }

      id = R.id.switch_group;
      SwitchCompat switchGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchGroup == null) {
        break missingId;
      }

      id = R.id.tv_category_hint;
      TextView tvCategoryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryHint == null) {
        break missingId;
      }

      id = R.id.tv_filter_hint;
      TextView tvFilterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterHint == null) {
        break missingId;
      }

      id = R.id.tv_group_hint;
      TextView tvGroupHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupHint == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned a view; the cast matches the type
      // getRoot returns.
      return new ElFilterListBinding((ScrollView) rootView, imgFilterSettings, imgSwitchType,
          rbGroupByPriority, rbGroupByProject, rbGroupByStatus, rbGroupByTracker, rbSortByCreated,
          rbSortByDoneRatio, rbSortById, rbSortByPriority, rbSortByProject, rbSortByStatus,
          rbSortByTracker, rbSortByUpdated, recyclerViewFilters, rgGroup, rgSorting, switchGroup,
          tvCategoryHint, tvFilterHint, tvGroupHint);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so a caller gets either a fully bound instance or this
    // exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
