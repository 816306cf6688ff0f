/*
 * Binds the activity_timer_detail layout: a LinearLayout root with two buttons, a toolbar and
 * three text views. The inflate overloads produce the root view and pass it to bind, which
 * resolves the six children one by one. Each time, bind records the id being looked up so that a
 * failed lookup can be reported by name. A binding is returned only when every child was found, so
 * callers can use each public field without null checks.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ActivityTimerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSpentTime;

  @NonNull
  public final Button btnTimer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvIssue;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityTimerDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSpentTime, @NonNull Button btnTimer, @NonNull Toolbar toolbar, @NonNull TextView tvIssue, @NonNull TextView tvProject, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnSpentTime = btnSpentTime;
    this.btnTimer = btnTimer;
    this.toolbar = toolbar;
    this.tvIssue = tvIssue;
    this.tvProject = tvProject;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is detached and the
    // caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately, so the binding is built
    // from the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_timer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If tv_project is missing, for instance, the first four lookups succeed, id is left at
    // R.id.tv_project, and the break skips to the throw with that name.
    missingId: {
      id = R.id.btn_spent_time;
      Button btnSpentTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSpentTime == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      Button btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_issue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new ActivityTimerDetailBinding((LinearLayout) rootView, btnSpentTime, btnTimer, toolbar, tvIssue, tvProject, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
