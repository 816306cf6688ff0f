/*
 * Binds the selection dialog layout: a LinearLayout root with a title TextView, a RecyclerView and
 * an action-button section. bind finds layout_action as a plain View and wraps it in its own
 * ElDialogActionButtonsBinding before it checks recycler_view and title. The nested binding is
 * therefore built first, and the holder exposes it as layoutAction.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class DialogSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the section's children are reached through its fields,
   * and its root is the view found at R.id.layout_action.
   */
  @NonNull
  public final ElDialogActionButtonsBinding layoutAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull ElDialogActionButtonsBinding layoutAction, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectedBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.layout_action;
      // Looked up as a plain View because only its presence is checked here, and its children are
      // resolved by ElDialogActionButtonsBinding.bind.
      View layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }
      // Runs before recycler_view and title are checked, so any exception from the nested bind
      // comes before a missing-view error for those two.
      ElDialogActionButtonsBinding binding_layoutAction = ElDialogActionButtonsBinding.bind(layoutAction);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the nested binding is passed in place of the raw
      // layout_action view.
      return new DialogSelectedBinding((LinearLayout) rootView, binding_layoutAction, recyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
