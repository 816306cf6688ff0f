/*
 * Turns the el_dialog_edit_timer layout into typed references to three EditText fields and two
 * TextViews under a LinearLayout root. inflate builds the tree and hands its root to bind; bind
 * looks up the children in order and returns a binding only when all five exist, throwing with the
 * first missing id otherwise. The returned fields are final and point at views in that tree, so
 * text read from them reflects what is currently shown.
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

import com.velvovex.redmine.R;

public final class ElDialogEditTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain EditText, so the layout may use EditText or any subclass for edt_hour.
   */
  @NonNull
  public final EditText edtHour;

  @NonNull
  public final EditText edtMinute;

  @NonNull
  public final EditText edtSecond;

  @NonNull
  public final TextView tvEditTimerClose;

  @NonNull
  public final TextView tvEditTimerConfirm;

  private ElDialogEditTimerBinding(@NonNull LinearLayout rootView, @NonNull EditText edtHour,
      @NonNull EditText edtMinute, @NonNull EditText edtSecond,
      @NonNull TextView tvEditTimerClose, @NonNull TextView tvEditTimerConfirm) {
    this.rootView = rootView;
    this.edtHour = edtHour;
    this.edtMinute = edtMinute;
    this.edtSecond = edtSecond;
    this.tvEditTimerClose = tvEditTimerClose;
    this.tvEditTimerConfirm = tvEditTimerConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogEditTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogEditTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is always false for the inflater, and
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.el_dialog_edit_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogEditTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go hour, minute, second, then the two texts, so with edt_minute and edt_second
      // both absent the error names edt_minute.
      id = R.id.edt_hour;
      EditText edtHour = ViewBindings.findChildViewById(rootView, id);
      if (edtHour == null) {
        break missingId;
      }

      id = R.id.edt_minute;
      EditText edtMinute = ViewBindings.findChildViewById(rootView, id);
      if (edtMinute == null) {
        break missingId;
      }

      id = R.id.edt_second;
      EditText edtSecond = ViewBindings.findChildViewById(rootView, id);
      if (edtSecond == null) {
        break missingId;
      }

      id = R.id.tv_edit_timer_close;
      TextView tvEditTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTimerClose == null) {
        break missingId;
      }

      id = R.id.tv_edit_timer_confirm;
      TextView tvEditTimerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTimerConfirm == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException before any
      // binding exists.
      return new ElDialogEditTimerBinding((LinearLayout) rootView, edtHour, edtMinute, edtSecond,
          tvEditTimerClose, tvEditTimerConfirm);
    }
    // id still holds the id whose lookup failed, since each id is assigned just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
