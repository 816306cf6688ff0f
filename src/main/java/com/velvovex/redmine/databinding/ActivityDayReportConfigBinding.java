/*
 * Holds typed references to the views of the activity_day_report_config layout. That layout has a
 * LinearLayout root with a toolbar, date and placeholder-message inputs, an auto-preview checkbox,
 * a report preview area, and export and share controls. Callers either inflate the layout through
 * one of the two inflate methods or pass an existing view tree to bind. Both paths end in bind,
 * which looks up each required view and throws as soon as one is absent. Every reference is final
 * and set once by the private constructor, so a binding keeps pointing at the tree it was built
 * from.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ActivityDayReportConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgReportPreview;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final CheckBox checkIsAutoPreview;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies settings such as visibility to the
   * views it references.
   */
  @NonNull
  public final Group groupPreviewReport;

  @NonNull
  public final TextInputEditText inputDate;

  @NonNull
  public final TextInputLayout inputLayoutDate;

  @NonNull
  public final TextInputLayout inputLayoutPlaceholder;

  @NonNull
  public final TextInputEditText inputPlaceholderMessage;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView reportPreview;

  @NonNull
  public final TextView reportPreviewHint;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityDayReportConfigBinding(@NonNull LinearLayout rootView,
      @NonNull View bgReportPreview, @NonNull Button btnExport, @NonNull ImageView btnShare,
      @NonNull CheckBox checkIsAutoPreview, @NonNull Group groupPreviewReport,
      @NonNull TextInputEditText inputDate, @NonNull TextInputLayout inputLayoutDate,
      @NonNull TextInputLayout inputLayoutPlaceholder,
      @NonNull TextInputEditText inputPlaceholderMessage, @NonNull ConstraintLayout llContent,
      @NonNull TextView reportPreview, @NonNull TextView reportPreviewHint,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgReportPreview = bgReportPreview;
    this.btnExport = btnExport;
    this.btnShare = btnShare;
    this.checkIsAutoPreview = checkIsAutoPreview;
    this.groupPreviewReport = groupPreviewReport;
    this.inputDate = inputDate;
    this.inputLayoutDate = inputLayoutDate;
    this.inputLayoutPlaceholder = inputLayoutPlaceholder;
    this.inputPlaceholderMessage = inputPlaceholderMessage;
    this.llContent = llContent;
    this.reportPreview = reportPreview;
    this.reportPreviewHint = reportPreviewHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayReportConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: with no parent, the root gets no container-specific layout
    // params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayReportConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Parent is still passed so the root's layout
    // params are generated for that container, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_day_report_config, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDayReportConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id in id before searching, so breaking out of this labeled
    // block leaves id naming the first view not found. Lookups run in the order written, so if
    // both btn_export and toolbar are missing, only btn_export is reported.
    missingId: {
      id = R.id.bg_report_preview;
      View bgReportPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgReportPreview == null) {
        break missingId;
      }

      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.check_is_auto_preview;
      CheckBox checkIsAutoPreview = ViewBindings.findChildViewById(rootView, id);
      if (checkIsAutoPreview == null) {
        break missingId;
      }

      id = R.id.group_preview_report;
      Group groupPreviewReport = ViewBindings.findChildViewById(rootView, id);
      if (groupPreviewReport == null) {
        break missingId;
      }

      id = R.id.input_date;
      TextInputEditText inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.input_layout_date;
      TextInputLayout inputLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDate == null) {
        break missingId;
      }

      id = R.id.input_layout_placeholder;
      TextInputLayout inputLayoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.input_placeholder_message;
      TextInputEditText inputPlaceholderMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputPlaceholderMessage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.report_preview;
      TextView reportPreview = ViewBindings.findChildViewById(rootView, id);
      if (reportPreview == null) {
        break missingId;
      }

      id = R.id.report_preview_hint;
      TextView reportPreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (reportPreviewHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityDayReportConfigBinding((LinearLayout) rootView, bgReportPreview, btnExport,
          btnShare, checkIsAutoPreview, groupPreviewReport, inputDate, inputLayoutDate,
          inputLayoutPlaceholder, inputPlaceholderMessage, llContent, reportPreview,
          reportPreviewHint, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/btn_share when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
