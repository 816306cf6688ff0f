/*
 * Wraps the el_dialog_rate layout, whose LinearLayout root exposes no child views by id, so the
 * binding holds only the root. inflate and bind work as in the other bindings, but bind does no
 * lookups and cannot report a missing view.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvovex.redmine.R;

public final class ElDialogRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ElDialogRateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogRateBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only input checked; the exception message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ElDialogRateBinding((LinearLayout) rootView);
  }
}
