/*
 * Ties the views of the light issues widget layout to typed fields, so callers reach each one
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * hand its root to bind. bind looks up each required child by id in a fixed order and passes them
 * all, with the root, to the private constructor. If any lookup returns null, bind stops at that
 * id and throws a NullPointerException naming the resource. getRoot returns the top LinearLayout
 * under which all the other views were found.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class WidgetLayoutIssuesLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageButton btnWidgetSetting;

  @NonNull
  public final ImageButton btnWidgetUpdate;

  @NonNull
  public final ListView listViewWidget;

  @NonNull
  public final LinearLayout llWidgetProfile;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null once an
   * instance exists.
   */
  private WidgetLayoutIssuesLightBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageButton btnWidgetSetting, @NonNull ImageButton btnWidgetUpdate,
      @NonNull ListView listViewWidget, @NonNull LinearLayout llWidgetProfile,
      @NonNull ImageView logo, @NonNull ProgressBar progress, @NonNull TextView today,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnWidgetSetting = btnWidgetSetting;
    this.btnWidgetUpdate = btnWidgetUpdate;
    this.listViewWidget = listViewWidget;
    this.llWidgetProfile = llWidgetProfile;
    this.logo = logo;
    this.progress = progress;
    this.today = today;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutIssuesLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated root gets no layout params from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutIssuesLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the view below only when asked, so parent
    // still supplies layout params; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_layout_issues_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutIssuesLightBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id whose lookup came
    // back null, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and falling
    // through to the throw.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_widget_setting;
      ImageButton btnWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetSetting == null) {
        break missingId;
      }

      id = R.id.btn_widget_update;
      ImageButton btnWidgetUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetUpdate == null) {
        break missingId;
      }

      id = R.id.listViewWidget;
      ListView listViewWidget = ViewBindings.findChildViewById(rootView, id);
      if (listViewWidget == null) {
        break missingId;
      }

      id = R.id.ll_widget_profile;
      LinearLayout llWidgetProfile = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetProfile == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WidgetLayoutIssuesLightBinding((LinearLayout) rootView, avatar, btnWidgetSetting,
          btnWidgetUpdate, listViewWidget, llWidgetProfile, logo, progress, today, userName);
    }
    // Turns the numeric id into its full resource name, such as package:id/user_name, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
