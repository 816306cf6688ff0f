/*
 * Binds a colour swatch whose layout is inflated straight into a parent supplied by the caller,
 * exposing the checkmark and swatch ImageViews. Unlike the other bindings, the root is the parent
 * itself, so getRoot returns the container the caller passed in, not a newly created view.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ColorPickerSwatchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView colorPickerCheckmark;

  @NonNull
  public final ImageView colorPickerSwatch;

  private ColorPickerSwatchBinding(@NonNull View rootView,
      @NonNull ImageView colorPickerCheckmark, @NonNull ImageView colorPickerSwatch) {
    this.rootView = rootView;
    this.colorPickerCheckmark = colorPickerCheckmark;
    this.colorPickerSwatch = colorPickerSwatch;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: this binding needs an existing container to inflate
   * into.
   */
  @NonNull
  public static ColorPickerSwatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite @NonNull, since the annotation is not enforced at run time, and
    // the message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the lookups that follow
    // must start from parent.
    inflater.inflate(R.layout.color_picker_swatch, parent);
    // bind receives parent rather than the inflated view, so every lookup and getRoot refer to the
    // container.
    return bind(parent);
  }

  @NonNull
  public static ColorPickerSwatchBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // The checkmark is looked up first, so if both views are missing the message names
      // color_picker_checkmark.
      id = R.id.color_picker_checkmark;
      ImageView colorPickerCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerCheckmark == null) {
        break missingId;
      }

      id = R.id.color_picker_swatch;
      ImageView colorPickerSwatch = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerSwatch == null) {
        break missingId;
      }

      // There is no cast: the root stays a plain View, so any container type is accepted.
      return new ColorPickerSwatchBinding(rootView, colorPickerCheckmark, colorPickerSwatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
