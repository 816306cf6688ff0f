/*
 * Binds the item_issue_edit_custom_field_select_file layout: a LinearLayout root holding add and
 * remove ImageViews, a title TextView and a nested item handled by ItemListAttachFileBinding. bind
 * checks file_add, file_layout, file_remove and title in that order. It wraps file_layout in its
 * own binding as soon as that view is found, and throws NullPointerException naming the first
 * missing id. inflate only produces the root and then delegates to bind.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemIssueEditCustomFieldSelectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileAdd;

  /**
   * Holds a binding object for the nested item rather than a View. The nested item's views are
   * reached through this field's own members.
   */
  @NonNull
  public final ItemListAttachFileBinding fileLayout;

  @NonNull
  public final ImageView fileRemove;

  @NonNull
  public final TextView title;

  private ItemIssueEditCustomFieldSelectFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileAdd, @NonNull ItemListAttachFileBinding fileLayout,
      @NonNull ImageView fileRemove, @NonNull TextView title) {
    this.rootView = rootView;
    this.fileAdd = fileAdd;
    this.fileLayout = fileLayout;
    this.fileRemove = fileRemove;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueEditCustomFieldSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueEditCustomFieldSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_issue_edit_custom_field_select_file, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws. The add happens
    // before bind, so a failed lookup leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueEditCustomFieldSelectFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.file_add;
      ImageView fileAdd = ViewBindings.findChildViewById(rootView, id);
      if (fileAdd == null) {
        break missingId;
      }

      id = R.id.file_layout;
      // Typed as a plain View because only its presence is checked here. Its inner views are
      // resolved by ItemListAttachFileBinding.bind below.
      View fileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileLayout == null) {
        break missingId;
      }
      // The nested bind runs before file_remove and title are checked, so it does its work even
      // when a later lookup then breaks out.
      ItemListAttachFileBinding binding_fileLayout = ItemListAttachFileBinding.bind(fileLayout);

      id = R.id.file_remove;
      ImageView fileRemove = ViewBindings.findChildViewById(rootView, id);
      if (fileRemove == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The fileLayout field in the holder receives binding_fileLayout, not the raw View found
      // above. The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new ItemIssueEditCustomFieldSelectFileBinding((LinearLayout) rootView, fileAdd,
          binding_fileLayout, fileRemove, title);
    }
    // Reached only by a break. id still holds whichever of file_add, file_layout, file_remove or
    // title was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
