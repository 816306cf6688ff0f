/*
 * Wraps the inflated item_issue_detail_type_info layout in an object whose public final fields
 * hold two ImageViews, three ConstraintLayout Groups and many TextViews, one of them an
 * HtmlTextView. Both inflate overloads end in bind, and bind looks up every field by id under the
 * root. The private constructor is reached only from bind after every lookup has succeeded, so
 * each field is set once and is non-null. A caller inflates or binds once, then reads the fields
 * and getRoot to fill the item and show it.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ItemIssueDetailTypeInfoBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept as a ConstraintLayout. bind casts it, so a root of any
   * other type fails there with ClassCastException before this object exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView assignImage;

  @NonNull
  public final ImageView authorImage;

  /**
   * Groups are ConstraintLayout helpers that draw nothing themselves. Setting visibility on one
   * applies it to every view the layout lists under it, so each of these three can show or hide a
   * block of the item at once.
   */
  @NonNull
  public final Group groupAssign;

  @NonNull
  public final Group groupAuthor;

  @NonNull
  public final Group groupDescription;

  @NonNull
  public final TextView tvAssign;

  @NonNull
  public final TextView tvAssignHint;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvAuthorHint;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryHint;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateEndHint;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvDateStartHint;

  @NonNull
  public final TextView tvDateUpdate;

  @NonNull
  public final TextView tvDateUpdateHint;

  /**
   * The only field of HtmlTextView type. bind reads it through the same generic lookup as the
   * TextViews, so a view of another class under tv_description fails with ClassCastException
   * inside bind rather than yielding null.
   */
  @NonNull
  public final HtmlTextView tvDescription;

  @NonNull
  public final TextView tvDescriptionHint;

  @NonNull
  public final TextView tvDoneRatio;

  @NonNull
  public final TextView tvDoneRatioHint;

  @NonNull
  public final TextView tvEstimateHoursHint;

  @NonNull
  public final TextView tvEstimatedHours;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvTaskInfoSection;

  @NonNull
  public final TextView tvTotalSpentHours;

  @NonNull
  public final TextView tvTotalSpentHoursHint;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionHint;

  /**
   * Called only from bind, once every view has been found. The arguments are matched by position,
   * and most of them share the TextView type, so swapping two of them in the call would still
   * compile but would bind the wrong views to these fields.
   */
  private ItemIssueDetailTypeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView assignImage, @NonNull ImageView authorImage, @NonNull Group groupAssign,
      @NonNull Group groupAuthor, @NonNull Group groupDescription, @NonNull TextView tvAssign,
      @NonNull TextView tvAssignHint, @NonNull TextView tvAuthor, @NonNull TextView tvAuthorHint,
      @NonNull TextView tvCategory, @NonNull TextView tvCategoryHint, @NonNull TextView tvDateEnd,
      @NonNull TextView tvDateEndHint, @NonNull TextView tvDateStart,
      @NonNull TextView tvDateStartHint, @NonNull TextView tvDateUpdate,
      @NonNull TextView tvDateUpdateHint, @NonNull HtmlTextView tvDescription,
      @NonNull TextView tvDescriptionHint, @NonNull TextView tvDoneRatio,
      @NonNull TextView tvDoneRatioHint, @NonNull TextView tvEstimateHoursHint,
      @NonNull TextView tvEstimatedHours, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusHint, @NonNull TextView tvTaskInfoSection,
      @NonNull TextView tvTotalSpentHours, @NonNull TextView tvTotalSpentHoursHint,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionHint) {
    this.rootView = rootView;
    this.assignImage = assignImage;
    this.authorImage = authorImage;
    this.groupAssign = groupAssign;
    this.groupAuthor = groupAuthor;
    this.groupDescription = groupDescription;
    this.tvAssign = tvAssign;
    this.tvAssignHint = tvAssignHint;
    this.tvAuthor = tvAuthor;
    this.tvAuthorHint = tvAuthorHint;
    this.tvCategory = tvCategory;
    this.tvCategoryHint = tvCategoryHint;
    this.tvDateEnd = tvDateEnd;
    this.tvDateEndHint = tvDateEndHint;
    this.tvDateStart = tvDateStart;
    this.tvDateStartHint = tvDateStartHint;
    this.tvDateUpdate = tvDateUpdate;
    this.tvDateUpdateHint = tvDateUpdateHint;
    this.tvDescription = tvDescription;
    this.tvDescriptionHint = tvDescriptionHint;
    this.tvDoneRatio = tvDoneRatio;
    this.tvDoneRatioHint = tvDoneRatioHint;
    this.tvEstimateHoursHint = tvEstimateHoursHint;
    this.tvEstimatedHours = tvEstimatedHours;
    this.tvStatus = tvStatus;
    this.tvStatusHint = tvStatusHint;
    this.tvTaskInfoSection = tvTaskInfoSection;
    this.tvTotalSpentHours = tvTotalSpentHours;
    this.tvTotalSpentHoursHint = tvTotalSpentHoursHint;
    this.tvVersion = tvVersion;
    this.tvVersionHint = tvVersionHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was given to bind. After inflate with attachToParent true, it
    // is already a child of that parent.
    return rootView;
  }

  @NonNull
  public static ItemIssueDetailTypeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into LayoutParams, and the
    // root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueDetailTypeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. parent is passed only so the root's
    // layout attributes become LayoutParams suited to it, and the add is done by hand below.
    View root = inflater.inflate(R.layout.item_issue_detail_type_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemIssueDetailTypeInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block is left either by the return of a full binding or by a break. Each step
    // stores its id before the lookup, so at a break id names exactly the view that was not found.
    // Lookups follow field-name order: for example, if both tv_status and tv_version are absent,
    // the message names tv_status.
    missingId: {
      id = R.id.assign_image;
      ImageView assignImage = ViewBindings.findChildViewById(rootView, id);
      if (assignImage == null) {
        break missingId;
      }

      id = R.id.author_image;
      ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.group_assign;
      // The Groups are found like any other child, by id. Their member lists come from the layout,
      // not from this class.
      Group groupAssign = ViewBindings.findChildViewById(rootView, id);
      if (groupAssign == null) {
        break missingId;
      }

      id = R.id.group_author;
      Group groupAuthor = ViewBindings.findChildViewById(rootView, id);
      if (groupAuthor == null) {
        break missingId;
      }

      id = R.id.group_description;
      Group groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.tv_assign;
      TextView tvAssign = ViewBindings.findChildViewById(rootView, id);
      if (tvAssign == null) {
        break missingId;
      }

      id = R.id.tv_assign_hint;
      TextView tvAssignHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignHint == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_author_hint;
      TextView tvAuthorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorHint == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_hint;
      TextView tvCategoryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryHint == null) {
        break missingId;
      }

      id = R.id.tv_date_end;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_date_end_hint;
      TextView tvDateEndHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEndHint == null) {
        break missingId;
      }

      id = R.id.tv_date_start;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.tv_date_start_hint;
      TextView tvDateStartHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStartHint == null) {
        break missingId;
      }

      id = R.id.tv_date_update;
      TextView tvDateUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDateUpdate == null) {
        break missingId;
      }

      id = R.id.tv_date_update_hint;
      TextView tvDateUpdateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDateUpdateHint == null) {
        break missingId;
      }

      id = R.id.tv_description;
      // The generic lookup is assigned straight to an HtmlTextView. The type check therefore
      // happens on this assignment, and only a null result takes the break below.
      HtmlTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_description_hint;
      TextView tvDescriptionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionHint == null) {
        break missingId;
      }

      id = R.id.tv_done_ratio;
      TextView tvDoneRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneRatio == null) {
        break missingId;
      }

      id = R.id.tv_done_ratio_hint;
      TextView tvDoneRatioHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneRatioHint == null) {
        break missingId;
      }

      id = R.id.tv_estimate_hours_hint;
      TextView tvEstimateHoursHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateHoursHint == null) {
        break missingId;
      }

      id = R.id.tv_estimated_hours;
      TextView tvEstimatedHours = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedHours == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.tv_task_info_section;
      TextView tvTaskInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskInfoSection == null) {
        break missingId;
      }

      id = R.id.tv_total_spent_hours;
      TextView tvTotalSpentHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpentHours == null) {
        break missingId;
      }

      id = R.id.tv_total_spent_hours_hint;
      TextView tvTotalSpentHoursHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpentHoursHint == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_hint;
      TextView tvVersionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionHint == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only type check on the root itself. The root is never
      // looked up by id.
      return new ItemIssueDetailTypeInfoBinding((ConstraintLayout) rootView, assignImage,
          authorImage, groupAssign, groupAuthor, groupDescription, tvAssign, tvAssignHint, tvAuthor,
          tvAuthorHint, tvCategory, tvCategoryHint, tvDateEnd, tvDateEndHint, tvDateStart,
          tvDateStartHint, tvDateUpdate, tvDateUpdateHint, tvDescription, tvDescriptionHint,
          tvDoneRatio, tvDoneRatioHint, tvEstimateHoursHint, tvEstimatedHours, tvStatus,
          tvStatusHint, tvTaskInfoSection, tvTotalSpentHours, tvTotalSpentHoursHint, tvVersion,
          tvVersionHint);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so the message says which id is missing instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
