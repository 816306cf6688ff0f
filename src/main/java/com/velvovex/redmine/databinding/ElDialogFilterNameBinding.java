/*
 * Turns the el_dialog_filter_name layout into typed references to a TextInputLayout, an EditText
 * and two TextViews under a LinearLayout root. inflate builds the tree and passes its root to
 * bind, which checks the four children in order and either returns a binding with all fields
 * non-null or throws, naming the first missing id.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ElDialogFilterNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutName;

  /**
   * Typed as plain EditText while its sibling is a TextInputLayout, so any EditText subclass with
   * id input_name satisfies the lookup.
   */
  @NonNull
  public final EditText inputName;

  @NonNull
  public final TextView tvFilterNameClose;

  @NonNull
  public final TextView tvFilterNameSave;

  private ElDialogFilterNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputLayoutName, @NonNull EditText inputName,
      @NonNull TextView tvFilterNameClose, @NonNull TextView tvFilterNameSave) {
    this.rootView = rootView;
    this.inputLayoutName = inputLayoutName;
    this.inputName = inputName;
    this.tvFilterNameClose = tvFilterNameClose;
    this.tvFilterNameSave = tvFilterNameSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogFilterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogFilterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.el_dialog_filter_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogFilterNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // input_layout_name is checked first, so if it and input_name are both absent the error
      // names input_layout_name.
      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.tv_filter_name_close;
      TextView tvFilterNameClose = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterNameClose == null) {
        break missingId;
      }

      id = R.id.tv_filter_name_save;
      TextView tvFilterNameSave = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterNameSave == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ElDialogFilterNameBinding((LinearLayout) rootView, inputLayoutName, inputName,
          tvFilterNameClose, tvFilterNameSave);
    }
    // The message uses getResourceName, whose full form ends in id/ followed by the entry name,
    // such as id/tv_filter_name_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
