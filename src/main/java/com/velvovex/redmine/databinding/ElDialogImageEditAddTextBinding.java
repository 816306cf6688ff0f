/*
 * Turns the el_dialog_image_edit_add_text layout into typed references to a TextInputLayout, a
 * TextInputEditText, a SeekBar and three TextViews under a LinearLayout root. inflate builds the
 * tree and calls bind, which finds the six children in a fixed order and either returns a binding
 * with every field non-null or throws, naming the first id not found. The fields point at live
 * views in that tree, so values read from them, such as the SeekBar progress, are read at call
 * time, not when bind ran.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ElDialogImageEditAddTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutText;

  @NonNull
  public final TextInputEditText inputText;

  /**
   * Typed as android.widget.SeekBar, so the view with id seek_text_size must be a SeekBar or a
   * subclass for the lookup's assignment to succeed.
   */
  @NonNull
  public final SeekBar seekTextSize;

  @NonNull
  public final TextView textPreview;

  @NonNull
  public final TextView tvImageEditAddText;

  @NonNull
  public final TextView tvImageEditAddTextClose;

  private ElDialogImageEditAddTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputLayoutText, @NonNull TextInputEditText inputText,
      @NonNull SeekBar seekTextSize, @NonNull TextView textPreview,
      @NonNull TextView tvImageEditAddText, @NonNull TextView tvImageEditAddTextClose) {
    this.rootView = rootView;
    this.inputLayoutText = inputLayoutText;
    this.inputText = inputText;
    this.seekTextSize = seekTextSize;
    this.textPreview = textPreview;
    this.tvImageEditAddText = tvImageEditAddText;
    this.tvImageEditAddTextClose = tvImageEditAddTextClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogImageEditAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogImageEditAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attach is always false for the inflater, so bind
    // receives the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.el_dialog_image_edit_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogImageEditAddTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run input layout, input, seek bar, preview, then the two texts, so with
      // text_preview and tv_image_edit_add_text both absent the error names text_preview.
      id = R.id.input_layout_text;
      TextInputLayout inputLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutText == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.seek_text_size;
      SeekBar seekTextSize = ViewBindings.findChildViewById(rootView, id);
      if (seekTextSize == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.tv_image_edit_add_text;
      TextView tvImageEditAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvImageEditAddText == null) {
        break missingId;
      }

      id = R.id.tv_image_edit_add_text_close;
      TextView tvImageEditAddTextClose = ViewBindings.findChildViewById(rootView, id);
      if (tvImageEditAddTextClose == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ElDialogImageEditAddTextBinding((LinearLayout) rootView, inputLayoutText, inputText,
          seekTextSize, textPreview, tvImageEditAddText, tvImageEditAddTextClose);
    }
    // Reached only by a break, so id names the first missing view, for example a message ending in
    // id/seek_text_size when that SeekBar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
