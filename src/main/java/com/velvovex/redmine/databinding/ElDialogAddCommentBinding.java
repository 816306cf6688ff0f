/*
 * Binds the el_dialog_add_comment layout, a LinearLayout root with a comment TextInputEditText,
 * its TextInputLayout and two TextViews, all required. inflate builds the tree without attaching
 * it, adds it to the parent only when attachToParent is true, then calls bind. bind returns a
 * binding with all four fields non-null, or throws with the resource name of the first id it
 * cannot find.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ElDialogAddCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputComment;

  @NonNull
  public final TextInputLayout inputLayoutComment;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvAddCommentClose;

  private ElDialogAddCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputComment, @NonNull TextInputLayout inputLayoutComment,
      @NonNull TextView tvAddComment, @NonNull TextView tvAddCommentClose) {
    this.rootView = rootView;
    this.inputComment = inputComment;
    this.inputLayoutComment = inputLayoutComment;
    this.tvAddComment = tvAddComment;
    this.tvAddCommentClose = tvAddCommentClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, because attachToRoot is false; attaching
    // happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.el_dialog_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogAddCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The four ids are checked in the order written, and the first null ends the block, so later
    // ids are never looked up in that case.
    missingId: {
      id = R.id.input_comment;
      TextInputEditText inputComment = ViewBindings.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.input_layout_comment;
      TextInputLayout inputLayoutComment = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutComment == null) {
        break missingId;
      }

      id = R.id.tv_add_comment;
      TextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tv_add_comment_close;
      TextView tvAddCommentClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCommentClose == null) {
        break missingId;
      }

      // Both casts and the constructor call run only after every lookup returned a view; a root
      // that is not a LinearLayout throws ClassCastException here.
      return new ElDialogAddCommentBinding((LinearLayout) rootView, inputComment, inputLayoutComment,
          tvAddComment, tvAddCommentClose);
    }
    // If input_comment and tv_add_comment are both absent, id still holds input_comment, because
    // the block exits at the first check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
