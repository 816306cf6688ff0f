/*
 * Binds the el_dialog_add_time layout, whose root is a NestedScrollView rather than a
 * LinearLayout, to fourteen required child views: text inputs, two image buttons, a seek bar, a
 * spinner and text views. inflate builds the tree without attaching it, adds it to a parent only
 * on request, and hands it to bind. bind looks up each id in a fixed order and either passes them
 * all to the private constructor or throws with the name of the first id it could not find, so no
 * field of a built binding is null.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ElDialogAddTimeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnChangeFormat;

  @NonNull
  public final TextInputEditText inputComment;

  @NonNull
  public final EditText inputDate;

  @NonNull
  public final TextInputLayout inputLayoutComment;

  /**
   * inputSpentHour and inputSpentHourMask are separate views with separate ids. bind requires
   * both, so a layout that provides only one of them fails to bind.
   */
  @NonNull
  public final EditText inputSpentHour;

  @NonNull
  public final MaskedEditText inputSpentHourMask;

  @NonNull
  public final ImageButton ivChangeDate;

  @NonNull
  public final SeekBar seekDoneRatio;

  @NonNull
  public final Spinner spActivities;

  @NonNull
  public final TextView tvActivityHint;

  @NonNull
  public final TextView tvAddTimeAdd;

  @NonNull
  public final TextView tvAddTimeClose;

  @NonNull
  public final TextView tvDoneRatio;

  @NonNull
  public final TextView tvDoneRatioHint;

  /**
   * Stores each view as given without checks; bind's null tests are what guarantee the non-null
   * fields.
   */
  private ElDialogAddTimeBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnChangeFormat, @NonNull TextInputEditText inputComment,
      @NonNull EditText inputDate, @NonNull TextInputLayout inputLayoutComment,
      @NonNull EditText inputSpentHour, @NonNull MaskedEditText inputSpentHourMask,
      @NonNull ImageButton ivChangeDate, @NonNull SeekBar seekDoneRatio, @NonNull Spinner spActivities,
      @NonNull TextView tvActivityHint, @NonNull TextView tvAddTimeAdd,
      @NonNull TextView tvAddTimeClose, @NonNull TextView tvDoneRatio,
      @NonNull TextView tvDoneRatioHint) {
    this.rootView = rootView;
    this.btnChangeFormat = btnChangeFormat;
    this.inputComment = inputComment;
    this.inputDate = inputDate;
    this.inputLayoutComment = inputLayoutComment;
    this.inputSpentHour = inputSpentHour;
    this.inputSpentHourMask = inputSpentHourMask;
    this.ivChangeDate = ivChangeDate;
    this.seekDoneRatio = seekDoneRatio;
    this.spActivities = spActivities;
    this.tvActivityHint = tvActivityHint;
    this.tvAddTimeAdd = tvAddTimeAdd;
    this.tvAddTimeClose = tvAddTimeClose;
    this.tvDoneRatio = tvDoneRatio;
    this.tvDoneRatioHint = tvDoneRatioHint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogAddTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogAddTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params here and the root is attached separately below.
    View root = inflater.inflate(R.layout.el_dialog_add_time, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogAddTimeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The fourteen lookups stop at the first miss. If both seek_done_ratio and tv_done_ratio are
    // absent, the checks stop at seek_done_ratio, the eighth lookup, and only that id is reported.
    missingId: {
      id = R.id.btn_change_format;
      ImageButton btnChangeFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFormat == null) {
        break missingId;
      }

      id = R.id.input_comment;
      TextInputEditText inputComment = ViewBindings.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.input_date;
      EditText inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.input_layout_comment;
      TextInputLayout inputLayoutComment = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutComment == null) {
        break missingId;
      }

      id = R.id.input_spent_hour;
      EditText inputSpentHour = ViewBindings.findChildViewById(rootView, id);
      if (inputSpentHour == null) {
        break missingId;
      }

      id = R.id.input_spent_hour_mask;
      // The generic lookup result is assigned as MaskedEditText, a type from the maskedEditText
      // library rather than the platform; a view with this id but of another class throws
      // ClassCastException on assignment.
      MaskedEditText inputSpentHourMask = ViewBindings.findChildViewById(rootView, id);
      if (inputSpentHourMask == null) {
        break missingId;
      }

      id = R.id.iv_change_date;
      ImageButton ivChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeDate == null) {
        break missingId;
      }

      id = R.id.seek_done_ratio;
      SeekBar seekDoneRatio = ViewBindings.findChildViewById(rootView, id);
      if (seekDoneRatio == null) {
        break missingId;
      }

      id = R.id.sp_activities;
      Spinner spActivities = ViewBindings.findChildViewById(rootView, id);
      if (spActivities == null) {
        break missingId;
      }

      id = R.id.tv_activity_hint;
      TextView tvActivityHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityHint == null) {
        break missingId;
      }

      id = R.id.tv_add_time_add;
      TextView tvAddTimeAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimeAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_time_close;
      TextView tvAddTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimeClose == null) {
        break missingId;
      }

      id = R.id.tv_done_ratio;
      TextView tvDoneRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneRatio == null) {
        break missingId;
      }

      id = R.id.tv_done_ratio_hint;
      TextView tvDoneRatioHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneRatioHint == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all lookups succeed, so a root of another
      // type fails here with ClassCastException, not with the missing-view error.
      return new ElDialogAddTimeBinding((NestedScrollView) rootView, btnChangeFormat, inputComment,
          inputDate, inputLayoutComment, inputSpentHour, inputSpentHourMask, ivChangeDate,
          seekDoneRatio, spActivities, tvActivityHint, tvAddTimeAdd, tvAddTimeClose, tvDoneRatio,
          tvDoneRatioHint);
    }
    // id names the failed lookup; getResourceName gives its package:type/entry form, which follows
    // the fixed prefix in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
