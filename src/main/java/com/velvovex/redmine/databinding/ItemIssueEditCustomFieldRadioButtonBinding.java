/*
 * Binds the item_issue_edit_custom_field_radio_button layout, a LinearLayout root with a
 * RadioGroup and a title TextView under it. Either inflate overload inflates the layout and hands
 * its root to bind. bind checks radio_group, then title. It either returns a holder with both
 * views set or throws NullPointerException naming the first missing id.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemIssueEditCustomFieldRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  private ItemIssueEditCustomFieldRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueEditCustomFieldRadioButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueEditCustomFieldRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_issue_edit_custom_field_radio_button, parent, false);
    // With attachToParent true, the root is added as the last child of parent, and parent must not
    // be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueEditCustomFieldRadioButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // radio_group is checked first, so when both views are missing the message names
      // radio_group, not title.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so any other root type fails with
      // ClassCastException even when both children were found.
      return new ItemIssueEditCustomFieldRadioButtonBinding((LinearLayout) rootView, radioGroup,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
