/*
 * Gives typed access to the two children of an el_pie_chart_legend layout: a plain View called
 * legendColor and a TextView called legendName. inflate creates the layout, attaches it itself
 * when asked, and then delegates to bind. bind requires both children to exist and the root to be
 * a LinearLayout.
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

public final class ElPieChartLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendName;

  private ElPieChartLegendBinding(@NonNull LinearLayout rootView, @NonNull View legendColor,
      @NonNull TextView legendName) {
    this.rootView = rootView;
    this.legendColor = legendColor;
    this.legendName = legendName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElPieChartLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElPieChartLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // casts and searches.
    View root = inflater.inflate(R.layout.el_pie_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElPieChartLegendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.legend_color;
      // legendColor is typed as View, so a view of any class carrying this ID satisfies the
      // lookup.
      View legendColor = ViewBindings.findChildViewById(rootView, id);
      if (legendColor == null) {
        break missingId;
      }

      id = R.id.legend_name;
      TextView legendName = ViewBindings.findChildViewById(rootView, id);
      if (legendName == null) {
        // If legend_color was found but legend_name was not, id now holds legend_name's ID, and
        // the exception below reports that ID.
        break missingId;
      }

      return new ElPieChartLegendBinding((LinearLayout) rootView, legendColor, legendName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
