/*
 * Binds the el_deal_edit layout to typed, final view references. inflate builds the view tree from
 * the layout without attaching it, adds it to a parent only on request, and hands it to bind. bind
 * looks up each required child by id in a fixed order and passes them all to the private
 * constructor. The root must be a LinearLayout, and that same root is also exposed as llContent.
 * If any looked-up child is absent, bind throws instead of returning a partial binding, so every
 * public field of a built instance is non-null.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is assigned once there and never changes afterwards.
 */
public final class ElDealEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDealUpdate;

  @NonNull
  public final TextInputEditText inputBackground;

  @NonNull
  public final TextInputEditText inputCategory;

  @NonNull
  public final TextInputEditText inputContact;

  @NonNull
  public final TextInputEditText inputCurrency;

  @NonNull
  public final TextInputEditText inputDueDate;

  @NonNull
  public final TextInputLayout inputLayoutBackground;

  @NonNull
  public final TextInputLayout inputLayoutCategory;

  @NonNull
  public final TextInputLayout inputLayoutContact;

  @NonNull
  public final TextInputLayout inputLayoutCurrency;

  @NonNull
  public final TextInputLayout inputLayoutDueDate;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final TextInputLayout inputLayoutPrice;

  @NonNull
  public final TextInputLayout inputLayoutProject;

  @NonNull
  public final TextInputLayout inputLayoutStatus;

  @NonNull
  public final TextInputEditText inputName;

  @NonNull
  public final TextInputEditText inputPrice;

  @NonNull
  public final TextInputEditText inputProject;

  @NonNull
  public final TextInputEditText inputStatus;

  /**
   * Not found by an id lookup: bind assigns the root view here, so llContent and getRoot() are
   * always the same instance.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SeekBar seekProbability;

  @NonNull
  public final TextView tvProbability;

  /**
   * Stores each view exactly as given with no checks of its own; it relies on bind having already
   * rejected any missing view.
   */
  private ElDealEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnDealUpdate,
      @NonNull TextInputEditText inputBackground, @NonNull TextInputEditText inputCategory,
      @NonNull TextInputEditText inputContact, @NonNull TextInputEditText inputCurrency,
      @NonNull TextInputEditText inputDueDate, @NonNull TextInputLayout inputLayoutBackground,
      @NonNull TextInputLayout inputLayoutCategory, @NonNull TextInputLayout inputLayoutContact,
      @NonNull TextInputLayout inputLayoutCurrency, @NonNull TextInputLayout inputLayoutDueDate,
      @NonNull TextInputLayout inputLayoutName, @NonNull TextInputLayout inputLayoutPrice,
      @NonNull TextInputLayout inputLayoutProject, @NonNull TextInputLayout inputLayoutStatus,
      @NonNull TextInputEditText inputName, @NonNull TextInputEditText inputPrice,
      @NonNull TextInputEditText inputProject, @NonNull TextInputEditText inputStatus,
      @NonNull LinearLayout llContent, @NonNull SeekBar seekProbability,
      @NonNull TextView tvProbability) {
    this.rootView = rootView;
    this.btnDealUpdate = btnDealUpdate;
    this.inputBackground = inputBackground;
    this.inputCategory = inputCategory;
    this.inputContact = inputContact;
    this.inputCurrency = inputCurrency;
    this.inputDueDate = inputDueDate;
    this.inputLayoutBackground = inputLayoutBackground;
    this.inputLayoutCategory = inputLayoutCategory;
    this.inputLayoutContact = inputLayoutContact;
    this.inputLayoutCurrency = inputLayoutCurrency;
    this.inputLayoutDueDate = inputLayoutDueDate;
    this.inputLayoutName = inputLayoutName;
    this.inputLayoutPrice = inputLayoutPrice;
    this.inputLayoutProject = inputLayoutProject;
    this.inputLayoutStatus = inputLayoutStatus;
    this.inputName = inputName;
    this.inputPrice = inputPrice;
    this.inputProject = inputProject;
    this.inputStatus = inputStatus;
    this.llContent = llContent;
    this.seekProbability = seekProbability;
    this.tvProbability = tvProbability;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDealEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the inflated root gets no layout params from a container and stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDealEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so here the parent only
    // supplies layout params. Attaching is done by the explicit addView below, and bind still
    // searches from root, not from the parent.
    View root = inflater.inflate(R.layout.el_deal_edit, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDealEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in a fixed order and stop at the first absent view, so only that id is reported.
    // For example, if both input_currency and input_name are missing, the error names
    // input_currency because it is checked earlier.
    missingId: {
      id = R.id.btn_deal_update;
      // findChildViewById returns null when no view under rootView carries the id, which is what
      // each following null check tests.
      Button btnDealUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDealUpdate == null) {
        break missingId;
      }

      id = R.id.input_background;
      TextInputEditText inputBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputBackground == null) {
        break missingId;
      }

      id = R.id.input_category;
      TextInputEditText inputCategory = ViewBindings.findChildViewById(rootView, id);
      if (inputCategory == null) {
        break missingId;
      }

      id = R.id.input_contact;
      TextInputEditText inputContact = ViewBindings.findChildViewById(rootView, id);
      if (inputContact == null) {
        break missingId;
      }

      id = R.id.input_currency;
      TextInputEditText inputCurrency = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrency == null) {
        break missingId;
      }

      id = R.id.input_due_date;
      TextInputEditText inputDueDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDueDate == null) {
        break missingId;
      }

      id = R.id.input_layout_background;
      TextInputLayout inputLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBackground == null) {
        break missingId;
      }

      id = R.id.input_layout_category;
      TextInputLayout inputLayoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCategory == null) {
        break missingId;
      }

      id = R.id.input_layout_contact;
      TextInputLayout inputLayoutContact = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContact == null) {
        break missingId;
      }

      id = R.id.input_layout_currency;
      TextInputLayout inputLayoutCurrency = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCurrency == null) {
        break missingId;
      }

      id = R.id.input_layout_due_date;
      TextInputLayout inputLayoutDueDate = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDueDate == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.input_layout_price;
      TextInputLayout inputLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrice == null) {
        break missingId;
      }

      id = R.id.input_layout_project;
      TextInputLayout inputLayoutProject = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutProject == null) {
        break missingId;
      }

      id = R.id.input_layout_status;
      TextInputLayout inputLayoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutStatus == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_price;
      TextInputEditText inputPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputPrice == null) {
        break missingId;
      }

      id = R.id.input_project;
      TextInputEditText inputProject = ViewBindings.findChildViewById(rootView, id);
      if (inputProject == null) {
        break missingId;
      }

      id = R.id.input_status;
      TextInputEditText inputStatus = ViewBindings.findChildViewById(rootView, id);
      if (inputStatus == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up. A root that is not a LinearLayout
      // therefore fails here with ClassCastException, not with the missing-view error below.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.seek_probability;
      SeekBar seekProbability = ViewBindings.findChildViewById(rootView, id);
      if (seekProbability == null) {
        break missingId;
      }

      id = R.id.tv_probability;
      TextView tvProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvProbability == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter, so it is the same object as llContent.
      return new ElDealEditBinding((LinearLayout) rootView, btnDealUpdate, inputBackground,
          inputCategory, inputContact, inputCurrency, inputDueDate, inputLayoutBackground,
          inputLayoutCategory, inputLayoutContact, inputLayoutCurrency, inputLayoutDueDate,
          inputLayoutName, inputLayoutPrice, inputLayoutProject, inputLayoutStatus, inputName,
          inputPrice, inputProject, inputStatus, llContent, seekProbability, tvProbability);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form, ending in id/btn_deal_update when
    // the button is the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message is the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
