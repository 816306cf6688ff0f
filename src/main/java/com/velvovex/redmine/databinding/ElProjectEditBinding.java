/*
 * Binds the el_project_edit form. Its LinearLayout root holds six TextInputEditText fields, six
 * TextInputLayout containers, two check boxes and a button. inflate produces the layout and
 * delegates to bind. bind looks up fifteen children by ID in a fixed order and then uses the root
 * itself as llContent, so llContent and getRoot() return the same LinearLayout. Any missing child
 * stops binding with a NullPointerException naming that child, so code holding an instance can use
 * every field without null checks.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ElProjectEditBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, so getRoot() returns the concrete layout class without
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProjectCreate;

  @NonNull
  public final CheckBox checkInheritMembers;

  @NonNull
  public final CheckBox checkIsPublic;

  /**
   * The TextInputEditText fields and the TextInputLayout fields are found under separate IDs, and
   * bind requires every one of them.
   */
  @NonNull
  public final TextInputEditText inputDescription;

  @NonNull
  public final TextInputEditText inputHomePage;

  @NonNull
  public final TextInputEditText inputIdentifier;

  @NonNull
  public final TextInputLayout inputLayoutDescription;

  @NonNull
  public final TextInputLayout inputLayoutHomePage;

  @NonNull
  public final TextInputLayout inputLayoutIdentifier;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final TextInputLayout inputLayoutSubproject;

  @NonNull
  public final TextInputLayout inputLayoutTrackers;

  @NonNull
  public final TextInputEditText inputName;

  @NonNull
  public final TextInputEditText inputSubproject;

  @NonNull
  public final TextInputEditText inputTrackers;

  /**
   * Not looked up by ID: bind assigns the root itself, because findChildViewById never matches the
   * root view.
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ElProjectEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnProjectCreate,
      @NonNull CheckBox checkInheritMembers, @NonNull CheckBox checkIsPublic,
      @NonNull TextInputEditText inputDescription, @NonNull TextInputEditText inputHomePage,
      @NonNull TextInputEditText inputIdentifier,
      @NonNull TextInputLayout inputLayoutDescription,
      @NonNull TextInputLayout inputLayoutHomePage,
      @NonNull TextInputLayout inputLayoutIdentifier, @NonNull TextInputLayout inputLayoutName,
      @NonNull TextInputLayout inputLayoutSubproject,
      @NonNull TextInputLayout inputLayoutTrackers, @NonNull TextInputEditText inputName,
      @NonNull TextInputEditText inputSubproject, @NonNull TextInputEditText inputTrackers,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.btnProjectCreate = btnProjectCreate;
    this.checkInheritMembers = checkInheritMembers;
    this.checkIsPublic = checkIsPublic;
    this.inputDescription = inputDescription;
    this.inputHomePage = inputHomePage;
    this.inputIdentifier = inputIdentifier;
    this.inputLayoutDescription = inputLayoutDescription;
    this.inputLayoutHomePage = inputLayoutHomePage;
    this.inputLayoutIdentifier = inputLayoutIdentifier;
    this.inputLayoutName = inputLayoutName;
    this.inputLayoutSubproject = inputLayoutSubproject;
    this.inputLayoutTrackers = inputLayoutTrackers;
    this.inputName = inputName;
    this.inputSubproject = inputSubproject;
    this.inputTrackers = inputTrackers;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElProjectEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the form detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElProjectEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the form's root rather than the parent, which
    // keeps the casts in bind valid.
    View root = inflater.inflate(R.layout.el_project_edit, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElProjectEditBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.btn_project_create;
      // Lookups follow field order, so when several views are missing only the earliest is
      // reported; for example, btn_project_create is reported ahead of check_is_public.
      Button btnProjectCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectCreate == null) {
        break missingId;
      }

      id = R.id.check_inherit_members;
      CheckBox checkInheritMembers = ViewBindings.findChildViewById(rootView, id);
      if (checkInheritMembers == null) {
        break missingId;
      }

      id = R.id.check_is_public;
      CheckBox checkIsPublic = ViewBindings.findChildViewById(rootView, id);
      if (checkIsPublic == null) {
        break missingId;
      }

      id = R.id.input_description;
      TextInputEditText inputDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.input_home_page;
      TextInputEditText inputHomePage = ViewBindings.findChildViewById(rootView, id);
      if (inputHomePage == null) {
        break missingId;
      }

      id = R.id.input_identifier;
      TextInputEditText inputIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (inputIdentifier == null) {
        break missingId;
      }

      id = R.id.input_layout_description;
      // The layout containers are checked only after inputDescription, inputHomePage and
      // inputIdentifier succeed, so a missing input_layout_description is reported only if those
      // three are present.
      TextInputLayout inputLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDescription == null) {
        break missingId;
      }

      id = R.id.input_layout_home_page;
      TextInputLayout inputLayoutHomePage = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutHomePage == null) {
        break missingId;
      }

      id = R.id.input_layout_identifier;
      TextInputLayout inputLayoutIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutIdentifier == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.input_layout_subproject;
      TextInputLayout inputLayoutSubproject = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSubproject == null) {
        break missingId;
      }

      id = R.id.input_layout_trackers;
      TextInputLayout inputLayoutTrackers = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTrackers == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_subproject;
      TextInputEditText inputSubproject = ViewBindings.findChildViewById(rootView, id);
      if (inputSubproject == null) {
        break missingId;
      }

      id = R.id.input_trackers;
      TextInputEditText inputTrackers = ViewBindings.findChildViewById(rootView, id);
      if (inputTrackers == null) {
        break missingId;
      }

      // The root is reused as llContent instead of being found among the children; a root that is
      // not a LinearLayout throws ClassCastException at this cast.
      LinearLayout llContent = (LinearLayout) rootView;

      return new ElProjectEditBinding((LinearLayout) rootView, btnProjectCreate,
          checkInheritMembers, checkIsPublic, inputDescription, inputHomePage, inputIdentifier,
          inputLayoutDescription, inputLayoutHomePage, inputLayoutIdentifier, inputLayoutName,
          inputLayoutSubproject, inputLayoutTrackers, inputName, inputSubproject, inputTrackers,
          llContent);
    }
    // Example: if every view up to input_name is present but input_subproject is absent, id still
    // equals R.id.input_subproject and the message ends with package:id/input_subproject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
