/*
 * Gives typed access to the views of the el_contact_edit layout: an update button, a company
 * checkbox, eleven text fields each paired with its TextInputLayout wrapper, a visibility spinner
 * and a TagGroup. A caller either inflates the layout through one of the two inflate overloads,
 * which both end in bind, or hands an already inflated view straight to bind. bind looks up every
 * required view by ID and calls the private constructor only once all of them are found, so each
 * public field is non-null on any returned instance. The root must itself be a LinearLayout,
 * because bind casts it and stores it both as the root and as llContent.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

import me.gujun.android.taggroup.TagGroup;

public final class ElContactEditBinding implements ViewBinding {
  /**
   * Same object as llContent, because bind passes the one cast root view for both, so getRoot and
   * llContent never refer to different views.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContactUpdate;

  @NonNull
  public final CheckBox checkIsCompany;

  @NonNull
  public final TextInputEditText inputAddress;

  @NonNull
  public final TextInputEditText inputBackground;

  @NonNull
  public final TextInputEditText inputCity;

  @NonNull
  public final TextInputEditText inputCompany;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputJob;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final TextInputLayout inputLayoutAddress;

  @NonNull
  public final TextInputLayout inputLayoutBackground;

  @NonNull
  public final TextInputLayout inputLayoutCity;

  @NonNull
  public final TextInputLayout inputLayoutCompany;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutJob;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final TextInputLayout inputLayoutMiddleName;

  @NonNull
  public final TextInputLayout inputLayoutPhone;

  @NonNull
  public final TextInputLayout inputLayoutWeb;

  @NonNull
  public final TextInputEditText inputMiddleName;

  @NonNull
  public final TextInputEditText inputPhone;

  @NonNull
  public final TextInputEditText inputWeb;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this is the outer LinearLayout
   * rather than a nested one.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final Spinner spVisibility;

  @NonNull
  public final TagGroup tags;

  private ElContactEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnContactUpdate,
      @NonNull CheckBox checkIsCompany, @NonNull TextInputEditText inputAddress,
      @NonNull TextInputEditText inputBackground, @NonNull TextInputEditText inputCity,
      @NonNull TextInputEditText inputCompany, @NonNull TextInputEditText inputEmail,
      @NonNull TextInputEditText inputFirstName, @NonNull TextInputEditText inputJob,
      @NonNull TextInputEditText inputLastName, @NonNull TextInputLayout inputLayoutAddress,
      @NonNull TextInputLayout inputLayoutBackground, @NonNull TextInputLayout inputLayoutCity,
      @NonNull TextInputLayout inputLayoutCompany, @NonNull TextInputLayout inputLayoutEmail,
      @NonNull TextInputLayout inputLayoutFirstName, @NonNull TextInputLayout inputLayoutJob,
      @NonNull TextInputLayout inputLayoutLastName, @NonNull TextInputLayout inputLayoutMiddleName,
      @NonNull TextInputLayout inputLayoutPhone, @NonNull TextInputLayout inputLayoutWeb,
      @NonNull TextInputEditText inputMiddleName, @NonNull TextInputEditText inputPhone,
      @NonNull TextInputEditText inputWeb, @NonNull LinearLayout llContent,
      @NonNull Spinner spVisibility, @NonNull TagGroup tags) {
    this.rootView = rootView;
    this.btnContactUpdate = btnContactUpdate;
    this.checkIsCompany = checkIsCompany;
    this.inputAddress = inputAddress;
    this.inputBackground = inputBackground;
    this.inputCity = inputCity;
    this.inputCompany = inputCompany;
    this.inputEmail = inputEmail;
    this.inputFirstName = inputFirstName;
    this.inputJob = inputJob;
    this.inputLastName = inputLastName;
    this.inputLayoutAddress = inputLayoutAddress;
    this.inputLayoutBackground = inputLayoutBackground;
    this.inputLayoutCity = inputLayoutCity;
    this.inputLayoutCompany = inputLayoutCompany;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutJob = inputLayoutJob;
    this.inputLayoutLastName = inputLayoutLastName;
    this.inputLayoutMiddleName = inputLayoutMiddleName;
    this.inputLayoutPhone = inputLayoutPhone;
    this.inputLayoutWeb = inputLayoutWeb;
    this.inputMiddleName = inputMiddleName;
    this.inputPhone = inputPhone;
    this.inputWeb = inputWeb;
    this.llContent = llContent;
    this.spVisibility = spVisibility;
    this.tags = tags;
  }

  /**
   * Returns the outermost view of the layout, the same one that was passed to bind; callers attach
   * or return this view rather than any of the fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's own layout_ attributes get no
   * container to apply to; use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static ElContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so a non-null parent only supplies layout params
   * for the root, and the result of inflate is the layout root rather than the parent; attaching,
   * when asked, is done afterwards with addView.
   */
  @NonNull
  public static ElContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_contact_edit, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required IDs, including a root inflated elsewhere;
   * the first ID that cannot be found stops the lookups and is reported by name.
   */
  @NonNull
  public static ElContactEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, and a null result breaks out of this
    // block, so the code after the block always sees the ID of the first missing view.
    missingId: {
      // Lookups run in field-name order; if both input_city and input_web were missing, the error
      // would name input_city, because it is checked first.
      id = R.id.btn_contact_update;
      Button btnContactUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUpdate == null) {
        break missingId;
      }

      id = R.id.check_is_company;
      CheckBox checkIsCompany = ViewBindings.findChildViewById(rootView, id);
      if (checkIsCompany == null) {
        break missingId;
      }

      id = R.id.input_address;
      TextInputEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_background;
      TextInputEditText inputBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputBackground == null) {
        break missingId;
      }

      id = R.id.input_city;
      TextInputEditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_company;
      TextInputEditText inputCompany = ViewBindings.findChildViewById(rootView, id);
      if (inputCompany == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_job;
      TextInputEditText inputJob = ViewBindings.findChildViewById(rootView, id);
      if (inputJob == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.input_layout_address;
      TextInputLayout inputLayoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAddress == null) {
        break missingId;
      }

      id = R.id.input_layout_background;
      TextInputLayout inputLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBackground == null) {
        break missingId;
      }

      id = R.id.input_layout_city;
      TextInputLayout inputLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCity == null) {
        break missingId;
      }

      id = R.id.input_layout_company;
      TextInputLayout inputLayoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCompany == null) {
        break missingId;
      }

      id = R.id.input_layout_email;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_first_name;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.input_layout_job;
      TextInputLayout inputLayoutJob = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutJob == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.input_layout_middle_name;
      TextInputLayout inputLayoutMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutMiddleName == null) {
        break missingId;
      }

      id = R.id.input_layout_phone;
      TextInputLayout inputLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPhone == null) {
        break missingId;
      }

      id = R.id.input_layout_web;
      TextInputLayout inputLayoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutWeb == null) {
        break missingId;
      }

      id = R.id.input_middle_name;
      TextInputEditText inputMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (inputMiddleName == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextInputEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_web;
      TextInputEditText inputWeb = ViewBindings.findChildViewById(rootView, id);
      if (inputWeb == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view error.
      LinearLayout llContent = (LinearLayout) rootView;

      // Runs after the cast above, so when the root has the wrong type this lookup and the one for
      // tags never happen.
      id = R.id.sp_visibility;
      Spinner spVisibility = ViewBindings.findChildViewById(rootView, id);
      if (spVisibility == null) {
        break missingId;
      }

      id = R.id.tags;
      TagGroup tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The first argument and llContent are the same cast root view; every other argument has
      // already been checked for null.
      return new ElContactEditBinding((LinearLayout) rootView, btnContactUpdate, checkIsCompany,
          inputAddress, inputBackground, inputCity, inputCompany, inputEmail, inputFirstName,
          inputJob, inputLastName, inputLayoutAddress, inputLayoutBackground, inputLayoutCity,
          inputLayoutCompany, inputLayoutEmail, inputLayoutFirstName, inputLayoutJob,
          inputLayoutLastName, inputLayoutMiddleName, inputLayoutPhone, inputLayoutWeb,
          inputMiddleName, inputPhone, inputWeb, llContent, spVisibility, tags);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the entry, for instance one ending in id/tags, rather than an integer; an ID with no
    // resource entry would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the exception is the only outcome once any required view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
