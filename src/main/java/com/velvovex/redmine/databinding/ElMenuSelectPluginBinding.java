/*
 * Wraps the el_menu_select_plugin layout, exposing its LinearLayout root both through getRoot and
 * as llSelectPlugin, along with the pluginTitle text view. inflate builds the layout and passes
 * its root to bind, which checks that pluginTitle exists before constructing the binding.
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

import com.velvovex.redmine.R;

public final class ElMenuSelectPluginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectPlugin;

  @NonNull
  public final TextView pluginTitle;

  private ElMenuSelectPluginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectPlugin, @NonNull TextView pluginTitle) {
    this.rootView = rootView;
    this.llSelectPlugin = llSelectPlugin;
    this.pluginTitle = pluginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElMenuSelectPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElMenuSelectPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.el_menu_select_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElMenuSelectPluginBinding bind(@NonNull View rootView) {
    // The root itself serves as llSelectPlugin, because the child lookup never matches the root,
    // so both fields hold the same object. A root that is not a LinearLayout throws
    // ClassCastException here, before any lookup runs.
    LinearLayout llSelectPlugin = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.plugin_title;
      TextView pluginTitle = ViewBindings.findChildViewById(rootView, id);
      if (pluginTitle == null) {
        break missingId;
      }

      return new ElMenuSelectPluginBinding((LinearLayout) rootView, llSelectPlugin, pluginTitle);
    }
    // plugin_title is the only ID that is ever searched, so this message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
