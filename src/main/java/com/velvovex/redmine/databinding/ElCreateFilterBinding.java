/*
 * Gives typed access to the views of the el_create_filter layout: a save button and seven text
 * fields, for assign-to, author, priority, project, status, tracker and watcher, each inside its
 * TextInputLayout wrapper. Both inflate overloads inflate the layout and hand its root to bind;
 * bind can also be called directly on a view inflated elsewhere. bind looks up all fifteen child
 * views by ID and calls the private constructor only when none is missing, so every public field
 * of a returned binding is non-null. The root must be a LinearLayout, because it is cast and
 * stored both as the root and as llContent.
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

public final class ElCreateFilterBinding implements ViewBinding {
  /**
   * Same object as llContent; bind passes the single cast root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText inputAssignTo;

  @NonNull
  public final TextInputEditText inputAuthor;

  @NonNull
  public final TextInputLayout inputLayoutAssignTo;

  @NonNull
  public final TextInputLayout inputLayoutAuthor;

  @NonNull
  public final TextInputLayout inputLayoutPriority;

  @NonNull
  public final TextInputLayout inputLayoutProject;

  @NonNull
  public final TextInputLayout inputLayoutStatus;

  @NonNull
  public final TextInputLayout inputLayoutTracker;

  @NonNull
  public final TextInputLayout inputLayoutWatcher;

  @NonNull
  public final TextInputEditText inputPriority;

  @NonNull
  public final TextInputEditText inputProject;

  @NonNull
  public final TextInputEditText inputStatus;

  @NonNull
  public final TextInputEditText inputTracker;

  @NonNull
  public final TextInputEditText inputWatcher;

  /**
   * The root LinearLayout itself, not a child found by ID, so changes to it affect the whole
   * layout.
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * Called only from bind once all fifteen lookups have returned views.
   */
  private ElCreateFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull TextInputEditText inputAssignTo, @NonNull TextInputEditText inputAuthor,
      @NonNull TextInputLayout inputLayoutAssignTo, @NonNull TextInputLayout inputLayoutAuthor,
      @NonNull TextInputLayout inputLayoutPriority, @NonNull TextInputLayout inputLayoutProject,
      @NonNull TextInputLayout inputLayoutStatus, @NonNull TextInputLayout inputLayoutTracker,
      @NonNull TextInputLayout inputLayoutWatcher, @NonNull TextInputEditText inputPriority,
      @NonNull TextInputEditText inputProject, @NonNull TextInputEditText inputStatus,
      @NonNull TextInputEditText inputTracker, @NonNull TextInputEditText inputWatcher,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.inputAssignTo = inputAssignTo;
    this.inputAuthor = inputAuthor;
    this.inputLayoutAssignTo = inputLayoutAssignTo;
    this.inputLayoutAuthor = inputLayoutAuthor;
    this.inputLayoutPriority = inputLayoutPriority;
    this.inputLayoutProject = inputLayoutProject;
    this.inputLayoutStatus = inputLayoutStatus;
    this.inputLayoutTracker = inputLayoutTracker;
    this.inputLayoutWatcher = inputLayoutWatcher;
    this.inputPriority = inputPriority;
    this.inputProject = inputProject;
    this.inputStatus = inputStatus;
    this.inputTracker = inputTracker;
    this.inputWatcher = inputWatcher;
    this.llContent = llContent;
  }

  /**
   * Returns the outermost view, the one passed to bind, which is what a caller attaches to the
   * screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root has no container to resolve its
   * layout_ attributes against.
   */
  @NonNull
  public static ElCreateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the return value is the layout root and a
   * non-null parent only provides layout params; attaching happens separately below when
   * requested.
   */
  @NonNull
  public static ElCreateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_create_filter, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first missing ID, or with ClassCastException if
   * every child is found but the root is not a LinearLayout.
   */
  @NonNull
  public static ElCreateFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its ID in id first and breaks out of this block on a null result, so the
    // code after the block reads the ID of the first view not found.
    missingId: {
      // Lookups run in field-name order after btn_save; if both input_author and input_watcher
      // were missing, the error would name input_author, because it is checked earlier.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.input_assign_to;
      TextInputEditText inputAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (inputAssignTo == null) {
        break missingId;
      }

      id = R.id.input_author;
      TextInputEditText inputAuthor = ViewBindings.findChildViewById(rootView, id);
      if (inputAuthor == null) {
        break missingId;
      }

      id = R.id.input_layout_assign_to;
      TextInputLayout inputLayoutAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAssignTo == null) {
        break missingId;
      }

      id = R.id.input_layout_author;
      TextInputLayout inputLayoutAuthor = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAuthor == null) {
        break missingId;
      }

      id = R.id.input_layout_priority;
      TextInputLayout inputLayoutPriority = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPriority == null) {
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

      id = R.id.input_layout_tracker;
      TextInputLayout inputLayoutTracker = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTracker == null) {
        break missingId;
      }

      id = R.id.input_layout_watcher;
      TextInputLayout inputLayoutWatcher = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutWatcher == null) {
        break missingId;
      }

      id = R.id.input_priority;
      TextInputEditText inputPriority = ViewBindings.findChildViewById(rootView, id);
      if (inputPriority == null) {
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

      id = R.id.input_tracker;
      TextInputEditText inputTracker = ViewBindings.findChildViewById(rootView, id);
      if (inputTracker == null) {
        break missingId;
      }

      id = R.id.input_watcher;
      TextInputEditText inputWatcher = ViewBindings.findChildViewById(rootView, id);
      if (inputWatcher == null) {
        break missingId;
      }

      // Cast only after all fifteen lookups succeed, so a missing view is reported before a wrong
      // root type.
      LinearLayout llContent = (LinearLayout) rootView;

      // The first argument and llContent are the same root view; every other argument has passed
      // its null check.
      return new ElCreateFilterBinding((LinearLayout) rootView, btnSave, inputAssignTo, inputAuthor,
          inputLayoutAssignTo, inputLayoutAuthor, inputLayoutPriority, inputLayoutProject,
          inputLayoutStatus, inputLayoutTracker, inputLayoutWatcher, inputPriority, inputProject,
          inputStatus, inputTracker, inputWatcher, llContent);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, for example one
    // ending in id/input_watcher, so the message names the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
