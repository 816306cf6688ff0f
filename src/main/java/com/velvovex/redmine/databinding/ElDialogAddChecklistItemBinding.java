/*
 * Binds the el_dialog_add_checklist_item layout: a LinearLayout root with a TextInputEditText, a
 * TextInputLayout and two TextViews, all required. inflate creates the tree detached, attaches it
 * to the parent only on request, and passes it to bind. bind looks up the four ids in order and
 * either builds the binding or throws with the name of the first one that is absent.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ElDialogAddChecklistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputCheck;

  @NonNull
  public final TextInputLayout inputLayoutCheck;

  @NonNull
  public final TextView tvAddChecklist;

  @NonNull
  public final TextView tvAddChecklistClose;

  private ElDialogAddChecklistItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputCheck, @NonNull TextInputLayout inputLayoutCheck,
      @NonNull TextView tvAddChecklist, @NonNull TextView tvAddChecklistClose) {
    this.rootView = rootView;
    this.inputCheck = inputCheck;
    this.inputLayoutCheck = inputLayoutCheck;
    this.tvAddChecklist = tvAddChecklist;
    this.tvAddChecklistClose = tvAddChecklistClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogAddChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogAddChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent set layout params without adding the view;
    // the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.el_dialog_add_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogAddChecklistItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order (input_check, input_layout_check, tv_add_checklist, tv_add_checklist_close)
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.input_check;
      TextInputEditText inputCheck = ViewBindings.findChildViewById(rootView, id);
      if (inputCheck == null) {
        break missingId;
      }

      id = R.id.input_layout_check;
      TextInputLayout inputLayoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCheck == null) {
        break missingId;
      }

      id = R.id.tv_add_checklist;
      TextView tvAddChecklist = ViewBindings.findChildViewById(rootView, id);
      if (tvAddChecklist == null) {
        break missingId;
      }

      id = R.id.tv_add_checklist_close;
      TextView tvAddChecklistClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAddChecklistClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four views were found, so a root of
      // another type fails with ClassCastException.
      return new ElDialogAddChecklistItemBinding((LinearLayout) rootView, inputCheck,
          inputLayoutCheck, tvAddChecklist, tvAddChecklistClose);
    }
    // id is the lookup that failed. For example, a layout lacking only tv_add_checklist_close
    // reaches here with that id after the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
