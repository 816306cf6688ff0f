/*
 * Binds the export-stats screen's inflated views to typed fields, so an activity can reach the
 * export button, the date and project inputs, the CSV/PDF radio group and the toolbar without
 * repeated lookups. Either inflate method loads the layout and passes its root to bind. bind
 * resolves each child ID in a fixed order and stops at the first one that is absent. Once built,
 * the fields never change, and getRoot hands back the root LinearLayout.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ActivityExportStatsToFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final TextInputEditText inputDate;

  @NonNull
  public final TextInputLayout inputLayoutDate;

  @NonNull
  public final TextInputLayout inputLayoutProject;

  @NonNull
  public final TextInputEditText inputProject;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RadioButton rbCsv;

  @NonNull
  public final RadioButton rbPdf;

  @NonNull
  public final RadioGroup rgFileType;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityExportStatsToFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport,
      @NonNull TextInputEditText inputDate, @NonNull TextInputLayout inputLayoutDate,
      @NonNull TextInputLayout inputLayoutProject, @NonNull TextInputEditText inputProject,
      @NonNull LinearLayout llContent, @NonNull RadioButton rbCsv, @NonNull RadioButton rbPdf,
      @NonNull RadioGroup rgFileType, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.inputDate = inputDate;
    this.inputLayoutDate = inputLayoutDate;
    this.inputLayoutProject = inputLayoutProject;
    this.inputProject = inputProject;
    this.llContent = llContent;
    this.rbCsv = rbCsv;
    this.rbPdf = rbPdf;
    this.rgFileType = rgFileType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportStatsToFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportStatsToFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled below by hand; parent is still given so
    // the inflater can build layout params for the root.
    View root = inflater.inflate(R.layout.activity_export_stats_to_file, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportStatsToFileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so when a break fires it still names the view that was
      // not found; e.g. if btn_export resolves but input_date does not, the second check breaks
      // with id equal to R.id.input_date.
      id = R.id.btn_export;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches.
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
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

      id = R.id.input_layout_project;
      TextInputLayout inputLayoutProject = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutProject == null) {
        break missingId;
      }

      id = R.id.input_project;
      TextInputEditText inputProject = ViewBindings.findChildViewById(rootView, id);
      if (inputProject == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rb_csv;
      RadioButton rbCsv = ViewBindings.findChildViewById(rootView, id);
      if (rbCsv == null) {
        break missingId;
      }

      id = R.id.rb_pdf;
      RadioButton rbPdf = ViewBindings.findChildViewById(rootView, id);
      if (rbPdf == null) {
        break missingId;
      }

      id = R.id.rg_file_type;
      RadioGroup rgFileType = ViewBindings.findChildViewById(rootView, id);
      if (rgFileType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the inflated root to be a
      // LinearLayout, otherwise ClassCastException is thrown instead of the missing-view error.
      return new ActivityExportStatsToFileBinding((LinearLayout) rootView, btnExport, inputDate,
          inputLayoutDate, inputLayoutProject, inputProject, llContent, rbCsv, rbPdf, rgFileType,
          toolbar);
    }
    // Converts the numeric ID into its resource name, such as one ending in id/input_date, so the
    // message names the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a field declared non-null could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
