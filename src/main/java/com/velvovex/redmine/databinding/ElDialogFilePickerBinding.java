/*
 * Turns the el_dialog_file_picker layout into typed references: a MaterialButton, a Button, a
 * RecyclerView and a TextView found by id, plus the ConstraintLayout root exposed twice. inflate
 * builds the tree and calls bind, which returns a binding only when all four looked-up children
 * exist and otherwise throws with the first missing id. Both getRoot and bottomSheetFilePicker
 * return the same root view.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velvovex.redmine.R;

public final class ElDialogFilePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionAddMore;

  /**
   * Holds the same object as rootView, so changes made through either field affect the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout bottomSheetFilePicker;

  @NonNull
  public final Button btnAttachFiles;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ElDialogFilePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionAddMore, @NonNull ConstraintLayout bottomSheetFilePicker,
      @NonNull Button btnAttachFiles, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionAddMore = actionAddMore;
    this.bottomSheetFilePicker = bottomSheetFilePicker;
    this.btnAttachFiles = btnAttachFiles;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below with addView, so root is always the layout root that bind casts; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.el_dialog_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogFilePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_add_more;
      MaterialButton actionAddMore = ViewBindings.findChildViewById(rootView, id);
      if (actionAddMore == null) {
        break missingId;
      }

      // The root is not looked up, because ViewBindings.findChildViewById searches only the root's
      // descendants; it is cast directly and so can never be reported missing.
      ConstraintLayout bottomSheetFilePicker = (ConstraintLayout) rootView;

      // Lookups resume here in the order btn_attach_files, recycler_view, title, so when several
      // are absent the earliest in this order is named.
      id = R.id.btn_attach_files;
      Button btnAttachFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachFiles == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for rootView; a non-ConstraintLayout root would already have thrown
      // ClassCastException at the earlier cast.
      return new ElDialogFilePickerBinding((ConstraintLayout) rootView, actionAddMore,
          bottomSheetFilePicker, btnAttachFiles, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
