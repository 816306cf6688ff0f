/*
 * Binds the el_issue_edit layout, whose LinearLayout root holds thirteen TextInputLayout views,
 * thirteen TextInputEditText views, a Button, a RecyclerView, a SeekBar and a TextView. The
 * inflate overloads create the tree and pass its root to bind, which looks up thirty children by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * llContent is not looked up: bind assigns the root itself to it, so llContent and getRoot() give
 * the same LinearLayout. Only bind calls the private constructor, so every field of a built
 * binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

/**
 * Fields are public and final, so callers read each view directly and no reference can be replaced
 * after bind; the binding keeps the whole tree reachable for as long as it is held.
 */
public final class ElIssueEditBinding implements ViewBinding {
  /**
   * Same object as llContent; both come from the rootView given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIssueCreate;

  @NonNull
  public final TextInputEditText inputAssignTo;

  @NonNull
  public final TextInputEditText inputCategory;

  @NonNull
  public final TextInputEditText inputDateEnd;

  @NonNull
  public final TextInputEditText inputDateStart;

  @NonNull
  public final TextInputEditText inputDescription;

  @NonNull
  public final TextInputEditText inputLabourTime;

  /**
   * Each TextInputLayout is a separate field from the TextInputEditText with the matching name,
   * and bind looks each up by its own id, so removing either from the layout makes bind fail.
   */
  @NonNull
  public final TextInputLayout inputLayoutAssignTo;

  @NonNull
  public final TextInputLayout inputLayoutCategory;

  @NonNull
  public final TextInputLayout inputLayoutDateEnd;

  @NonNull
  public final TextInputLayout inputLayoutDateStart;

  @NonNull
  public final TextInputLayout inputLayoutDescription;

  @NonNull
  public final TextInputLayout inputLayoutLabourTime;

  @NonNull
  public final TextInputLayout inputLayoutPriority;

  @NonNull
  public final TextInputLayout inputLayoutProject;

  @NonNull
  public final TextInputLayout inputLayoutStatus;

  @NonNull
  public final TextInputLayout inputLayoutSubject;

  @NonNull
  public final TextInputLayout inputLayoutTracker;

  @NonNull
  public final TextInputLayout inputLayoutVersion;

  @NonNull
  public final TextInputLayout inputLayoutWatchers;

  @NonNull
  public final TextInputEditText inputPriority;

  @NonNull
  public final TextInputEditText inputProject;

  @NonNull
  public final TextInputEditText inputStatus;

  @NonNull
  public final TextInputEditText inputSubject;

  @NonNull
  public final TextInputEditText inputTracker;

  @NonNull
  public final TextInputEditText inputVersion;

  @NonNull
  public final TextInputEditText inputWatchers;

  /**
   * Not a separate child view: bind assigns the root to it, so anything done to llContent is done
   * to the root layout.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekDoneRatio;

  @NonNull
  public final TextView tvDoneRatio;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given. Keep
   * the parameter order identical to the call in bind: most neighbours share a type
   * (TextInputEditText or TextInputLayout), so a swap still compiles but points a field at the
   * wrong view.
   */
  private ElIssueEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnIssueCreate,
      @NonNull TextInputEditText inputAssignTo, @NonNull TextInputEditText inputCategory,
      @NonNull TextInputEditText inputDateEnd, @NonNull TextInputEditText inputDateStart,
      @NonNull TextInputEditText inputDescription, @NonNull TextInputEditText inputLabourTime,
      @NonNull TextInputLayout inputLayoutAssignTo, @NonNull TextInputLayout inputLayoutCategory,
      @NonNull TextInputLayout inputLayoutDateEnd, @NonNull TextInputLayout inputLayoutDateStart,
      @NonNull TextInputLayout inputLayoutDescription, @NonNull TextInputLayout inputLayoutLabourTime,
      @NonNull TextInputLayout inputLayoutPriority, @NonNull TextInputLayout inputLayoutProject,
      @NonNull TextInputLayout inputLayoutStatus, @NonNull TextInputLayout inputLayoutSubject,
      @NonNull TextInputLayout inputLayoutTracker, @NonNull TextInputLayout inputLayoutVersion,
      @NonNull TextInputLayout inputLayoutWatchers, @NonNull TextInputEditText inputPriority,
      @NonNull TextInputEditText inputProject, @NonNull TextInputEditText inputStatus,
      @NonNull TextInputEditText inputSubject, @NonNull TextInputEditText inputTracker,
      @NonNull TextInputEditText inputVersion, @NonNull TextInputEditText inputWatchers,
      @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekDoneRatio, @NonNull TextView tvDoneRatio) {
    this.rootView = rootView;
    this.btnIssueCreate = btnIssueCreate;
    this.inputAssignTo = inputAssignTo;
    this.inputCategory = inputCategory;
    this.inputDateEnd = inputDateEnd;
    this.inputDateStart = inputDateStart;
    this.inputDescription = inputDescription;
    this.inputLabourTime = inputLabourTime;
    this.inputLayoutAssignTo = inputLayoutAssignTo;
    this.inputLayoutCategory = inputLayoutCategory;
    this.inputLayoutDateEnd = inputLayoutDateEnd;
    this.inputLayoutDateStart = inputLayoutDateStart;
    this.inputLayoutDescription = inputLayoutDescription;
    this.inputLayoutLabourTime = inputLayoutLabourTime;
    this.inputLayoutPriority = inputLayoutPriority;
    this.inputLayoutProject = inputLayoutProject;
    this.inputLayoutStatus = inputLayoutStatus;
    this.inputLayoutSubject = inputLayoutSubject;
    this.inputLayoutTracker = inputLayoutTracker;
    this.inputLayoutVersion = inputLayoutVersion;
    this.inputLayoutWatchers = inputLayoutWatchers;
    this.inputPriority = inputPriority;
    this.inputProject = inputProject;
    this.inputStatus = inputStatus;
    this.inputSubject = inputSubject;
    this.inputTracker = inputTracker;
    this.inputVersion = inputVersion;
    this.inputWatchers = inputWatchers;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.seekDoneRatio = seekDoneRatio;
    this.tvDoneRatio = tvDoneRatio;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against and
   * it is attached nowhere; the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static ElIssueEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElIssueEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes resolve against it, while attachToRoot
    // false makes inflate return the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.el_issue_edit, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing a required id throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout containing all thirty ids; a root of another
   * type throws ClassCastException at the llContent assignment, before the last three lookups.
   */
  @NonNull
  public static ElIssueEditBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that was not found;
      // if btn_issue_create is absent, the very first lookup breaks and no other view is searched.
      id = R.id.btn_issue_create;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to Button here, so a view with this id but another type throws ClassCastException at
      // this line.
      Button btnIssueCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnIssueCreate == null) {
        break missingId;
      }

      id = R.id.input_assign_to;
      TextInputEditText inputAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (inputAssignTo == null) {
        break missingId;
      }

      id = R.id.input_category;
      TextInputEditText inputCategory = ViewBindings.findChildViewById(rootView, id);
      if (inputCategory == null) {
        break missingId;
      }

      id = R.id.input_date_end;
      TextInputEditText inputDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (inputDateEnd == null) {
        break missingId;
      }

      id = R.id.input_date_start;
      TextInputEditText inputDateStart = ViewBindings.findChildViewById(rootView, id);
      if (inputDateStart == null) {
        break missingId;
      }

      id = R.id.input_description;
      TextInputEditText inputDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.input_labour_time;
      TextInputEditText inputLabourTime = ViewBindings.findChildViewById(rootView, id);
      if (inputLabourTime == null) {
        break missingId;
      }

      // The TextInputLayout lookups start only after all six TextInputEditText lookups above have
      // succeeded; this order decides which id the error names when several are missing.
      id = R.id.input_layout_assign_to;
      TextInputLayout inputLayoutAssignTo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAssignTo == null) {
        break missingId;
      }

      id = R.id.input_layout_category;
      TextInputLayout inputLayoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCategory == null) {
        break missingId;
      }

      id = R.id.input_layout_date_end;
      TextInputLayout inputLayoutDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDateEnd == null) {
        break missingId;
      }

      id = R.id.input_layout_date_start;
      TextInputLayout inputLayoutDateStart = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDateStart == null) {
        break missingId;
      }

      id = R.id.input_layout_description;
      TextInputLayout inputLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDescription == null) {
        break missingId;
      }

      id = R.id.input_layout_labour_time;
      TextInputLayout inputLayoutLabourTime = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLabourTime == null) {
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

      id = R.id.input_layout_subject;
      TextInputLayout inputLayoutSubject = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSubject == null) {
        break missingId;
      }

      id = R.id.input_layout_tracker;
      TextInputLayout inputLayoutTracker = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTracker == null) {
        break missingId;
      }

      id = R.id.input_layout_version;
      TextInputLayout inputLayoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutVersion == null) {
        break missingId;
      }

      id = R.id.input_layout_watchers;
      TextInputLayout inputLayoutWatchers = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutWatchers == null) {
        break missingId;
      }

      // Order example: if both input_priority and input_layout_priority are missing,
      // input_layout_priority is checked earlier and is the id named in the exception;
      // input_priority is never searched.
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

      id = R.id.input_subject;
      TextInputEditText inputSubject = ViewBindings.findChildViewById(rootView, id);
      if (inputSubject == null) {
        break missingId;
      }

      id = R.id.input_tracker;
      TextInputEditText inputTracker = ViewBindings.findChildViewById(rootView, id);
      if (inputTracker == null) {
        break missingId;
      }

      id = R.id.input_version;
      TextInputEditText inputVersion = ViewBindings.findChildViewById(rootView, id);
      if (inputVersion == null) {
        break missingId;
      }

      id = R.id.input_watchers;
      TextInputEditText inputWatchers = ViewBindings.findChildViewById(rootView, id);
      if (inputWatchers == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root itself is reused, so the ClassCastException
      // for a non-LinearLayout root happens before recycler_view, seek_done_ratio and
      // tv_done_ratio are searched.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_done_ratio;
      SeekBar seekDoneRatio = ViewBindings.findChildViewById(rootView, id);
      if (seekDoneRatio == null) {
        break missingId;
      }

      id = R.id.tv_done_ratio;
      TextView tvDoneRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneRatio == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view; this cast repeats the one made for
      // llContent and so cannot fail once that one passed.
      return new ElIssueEditBinding((LinearLayout) rootView, btnIssueCreate, inputAssignTo,
          inputCategory, inputDateEnd, inputDateStart, inputDescription, inputLabourTime,
          inputLayoutAssignTo, inputLayoutCategory, inputLayoutDateEnd, inputLayoutDateStart,
          inputLayoutDescription, inputLayoutLabourTime, inputLayoutPriority, inputLayoutProject,
          inputLayoutStatus, inputLayoutSubject, inputLayoutTracker, inputLayoutVersion,
          inputLayoutWatchers, inputPriority, inputProject, inputStatus, inputSubject, inputTracker,
          inputVersion, inputWatchers, llContent, recyclerView, seekDoneRatio, tvDoneRatio);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // points at the exact view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
