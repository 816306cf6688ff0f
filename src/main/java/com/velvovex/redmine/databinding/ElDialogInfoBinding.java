/*
 * Wraps the el_dialog_info layout, a LinearLayout root holding a CheckBox and a TextView, as typed
 * fields. Callers either inflate the layout through one of the two inflate methods, which both end
 * in bind, or hand an already inflated root to bind directly. bind looks up each child by id and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElDialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkNoAsk;

  @NonNull
  public final TextView message;

  private ElDialogInfoBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkNoAsk,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.checkNoAsk = checkNoAsk;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it without
    // adding the view; attaching happens below instead, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.el_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.check_no_ask;
      CheckBox checkNoAsk = ViewBindings.findChildViewById(rootView, id);
      if (checkNoAsk == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ElDialogInfoBinding((LinearLayout) rootView, checkNoAsk, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
