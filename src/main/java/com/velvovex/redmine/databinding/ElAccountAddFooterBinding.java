/*
 * Binds the el_account_add_footer layout: a ConstraintLayout root with an ImageView, icon_add, and
 * a TextView, text_account. inflate creates the layout and passes its root to bind. bind finds
 * icon_add and then text_account and returns a holder, or throws naming the first id it cannot
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElAccountAddFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final TextView textAccount;

  private ElAccountAddFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconAdd, @NonNull TextView textAccount) {
    this.rootView = rootView;
    this.iconAdd = iconAdd;
    this.textAccount = textAccount;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElAccountAddFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the footer is created detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElAccountAddFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach forced to false, then added by hand only if attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.el_account_add_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElAccountAddFooterBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Example: if icon_add is present but text_account is missing, the second break runs with id
    // equal to R.id.text_account, and the error names text_account.
    missingId: {
      id = R.id.icon_add;
      ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, and both children are already known to be non-null when
      // this line is reached.
      return new ElAccountAddFooterBinding((ConstraintLayout) rootView, iconAdd, textAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
