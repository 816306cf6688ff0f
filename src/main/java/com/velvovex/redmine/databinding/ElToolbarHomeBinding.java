/*
 * Binds the el_toolbar_home layout, whose root is a Toolbar holding a text view with id
 * chronometer. inflate creates the view tree and passes its root to bind. bind looks up that one
 * child by id and reuses the root itself for the toolbar field. As a result, toolbar and getRoot
 * refer to the same object.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView chronometer;

  /**
   * The same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final Toolbar toolbar;

  private ElToolbarHomeBinding(@NonNull Toolbar rootView, @NonNull TextView chronometer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ElToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_toolbar_home, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElToolbarHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.chronometer;
      TextView chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // The toolbar needs no lookup because it is the root itself. A root of any other type fails
      // here with ClassCastException rather than with the missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      return new ElToolbarHomeBinding((Toolbar) rootView, chronometer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
