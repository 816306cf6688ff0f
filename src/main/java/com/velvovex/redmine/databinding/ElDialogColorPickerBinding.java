/*
 * Turns the el_dialog_color_picker layout into a binding holding its single required child, a
 * ColorPickerPalette. inflate builds the tree and calls bind, and bind returns a binding only when
 * colorPalette is found; otherwise it throws with the missing id.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;
import com.velvovex.redmine.view.custom.color.ColorPickerPalette;

public final class ElDialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerPalette colorPalette;

  private ElDialogColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerPalette colorPalette) {
    this.rootView = rootView;
    this.colorPalette = colorPalette;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done outside the inflater, so root is always the layout root that bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.el_dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogColorPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With one lookup, the block is left only when colorPalette is absent, so the thrown message
      // always names this id.
      id = R.id.colorPalette;
      ColorPickerPalette colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      return new ElDialogColorPickerBinding((LinearLayout) rootView, colorPalette);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
