/*
 * Gives typed access to the views of the el_create_category layout: a create button and two text
 * fields, category and assign-to, each inside its TextInputLayout wrapper. The inflate overloads
 * inflate the layout and pass its root to bind, which looks up each view by ID and builds the
 * binding only once all five are found. The root must be a LinearLayout, as bind casts it and
 * exposes it both through getRoot and as llContent.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ElCreateCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final TextInputEditText inputAssignTo;

  @NonNull
  public final TextInputEditText inputCategory;

  @NonNull
  public final TextInputLayout inputLayoutAssignTo;

  @NonNull
  public final TextInputLayout inputLayoutCategory;

  /**
   * Holds the root view itself, the same object as rootView, not a separately looked-up child.
   */
  @NonNull
  public final LinearLayout llContent;

  private ElCreateCategoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreate,
      @NonNull TextInputEditText inputAssignTo, @NonNull TextInputEditText inputCategory,
      @NonNull TextInputLayout inputLayoutAssignTo, @NonNull TextInputLayout inputLayoutCategory,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.inputAssignTo = inputAssignTo;
    this.inputCategory = inputCategory;
    this.inputLayoutAssignTo = inputLayoutAssignTo;
    this.inputLayoutCategory = inputLayoutCategory;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElCreateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params to the inflater; attachToParent true
   * additionally needs that parent to be non-null for the addView call.
   */
  @NonNull
  public static ElCreateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_create_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElCreateCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still holding the ID that failed, so only the
    // first missing view is ever reported, checked in the order btn_create, input_assign_to,
    // input_category and then the two layouts.
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.input_assign_to;
      TextInputEditText inputAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (inputAssignTo == null) {
        break missingId;
      }

      id = R.id.input_category;
      TextInputEditText inputCategory = ViewBindings.findChildViewById(rootView, id);
      if (inputCategory == null) {
        break missingId;
      }

      id = R.id.input_layout_assign_to;
      TextInputLayout inputLayoutAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAssignTo == null) {
        break missingId;
      }

      id = R.id.input_layout_category;
      TextInputLayout inputLayoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCategory == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view error.
      LinearLayout llContent = (LinearLayout) rootView;

      return new ElCreateCategoryBinding((LinearLayout) rootView, btnCreate, inputAssignTo,
          inputCategory, inputLayoutAssignTo, inputLayoutCategory, llContent);
    }
    // The message carries the package:type/entry name of the missing ID, for example one ending in
    // id/btn_create, and a NullPointerException is thrown in place of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
