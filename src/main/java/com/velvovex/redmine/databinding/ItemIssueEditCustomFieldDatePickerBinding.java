/*
 * Binds the item_issue_edit_custom_field_date_picker layout, whose root is a TextInputLayout with
 * one TextInputEditText under it. Both inflate overloads inflate the layout and hand its root to
 * bind. bind finds edit_text and throws NullPointerException naming that id if it is absent;
 * otherwise it builds the holder.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ItemIssueEditCustomFieldDatePickerBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayoutText;

  private ItemIssueEditCustomFieldDatePickerBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout inputLayoutText) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayoutText = inputLayoutText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueEditCustomFieldDatePickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueEditCustomFieldDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to shape the root's LayoutParams, and the next check does the
    // attach. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_issue_edit_custom_field_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueEditCustomFieldDatePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is not searched for by id. It is cast and passed twice, so rootView and
      // inputLayoutText are the same object, and getRoot() returns inputLayoutText.
      TextInputLayout inputLayoutText = (TextInputLayout) rootView;

      return new ItemIssueEditCustomFieldDatePickerBinding((TextInputLayout) rootView, editText,
          inputLayoutText);
    }
    // Reached only by the break, when id still holds R.id.edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
