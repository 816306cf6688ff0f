/*
 * Turns the el_dialog_basic_auth layout into typed references: both inflate methods build the view
 * tree and pass its root to bind, which finds the title, the login and password input layouts and
 * fields, and the close and confirm texts. bind either returns a binding whose public fields are
 * all non-null or throws, so callers never check them. bind can also be called alone on a view
 * tree inflated elsewhere. getRoot hands back the same LinearLayout that bind received.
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

public final class ElDialogBasicAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextInputLayout inputLayoutLogin;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputEditText inputLogin;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextView tvBasicAuthClose;

  @NonNull
  public final TextView tvBasicAuthConfirm;

  /**
   * Private, so an instance exists only after bind has checked each argument against null.
   */
  private ElDialogBasicAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull TextInputLayout inputLayoutLogin, @NonNull TextInputLayout inputLayoutPassword,
      @NonNull TextInputEditText inputLogin, @NonNull TextInputEditText inputPassword,
      @NonNull TextView tvBasicAuthClose, @NonNull TextView tvBasicAuthConfirm) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.inputLayoutLogin = inputLayoutLogin;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLogin = inputLogin;
    this.inputPassword = inputPassword;
    this.tvBasicAuthClose = tvBasicAuthClose;
    this.tvBasicAuthConfirm = tvBasicAuthConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogBasicAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container; the caller places it, for
    // example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogBasicAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params, but attach is always
    // false here so the returned view is the layout's own root, which bind casts.
    View root = inflater.inflate(R.layout.el_dialog_basic_auth, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogBasicAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup so that after a break it still holds the id that
      // failed; with input_login and input_password both absent, the checks run in this order and
      // the error names input_login.
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input_layout_login;
      TextInputLayout inputLayoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLogin == null) {
        break missingId;
      }

      id = R.id.input_layout_password;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.input_login;
      TextInputEditText inputLogin = ViewBindings.findChildViewById(rootView, id);
      if (inputLogin == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.tv_basic_auth_close;
      TextView tvBasicAuthClose = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicAuthClose == null) {
        break missingId;
      }

      id = R.id.tv_basic_auth_confirm;
      TextView tvBasicAuthConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicAuthConfirm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ElDialogBasicAuthBinding((LinearLayout) rootView, dialogTitle, inputLayoutLogin,
          inputLayoutPassword, inputLogin, inputPassword, tvBasicAuthClose, tvBasicAuthConfirm);
    }
    // getResourceName returns the full package:id/entry form, so a missing title gives a message
    // ending in id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
