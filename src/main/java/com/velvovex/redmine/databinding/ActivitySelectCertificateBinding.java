/*
 * Binds the activity_select_certificate layout: a CoordinatorLayout root holding a button, a
 * LinearLayout, a RecyclerView, a toolbar and two text views. Inflation runs through the
 * three-argument inflate, which always inflates without attaching and adds the root to the parent
 * itself only when asked. It then passes the root to bind, which resolves the six children in a
 * fixed order. bind either returns a fully populated instance or throws, so no field is ever null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ActivitySelectCertificateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAttachCertificate;

  @NonNull
  public final LinearLayout llSelectCertificate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescriptionHint;

  @NonNull
  public final TextView tvFileName;

  private ActivitySelectCertificateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAttachCertificate, @NonNull LinearLayout llSelectCertificate,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView tvDescriptionHint, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.btnAttachCertificate = btnAttachCertificate;
    this.llSelectCertificate = llSelectCertificate;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvDescriptionHint = tvDescriptionHint;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout params from the
    // parent without adding the view. Attaching is left to the explicit addView below, so it
    // happens at most once.
    View root = inflater.inflate(R.layout.activity_select_certificate, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCertificateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The lookups run in declaration order. If both tv_description_hint and tv_file_name are
    // absent, for example, the exception names tv_description_hint, the first one reached.
    missingId: {
      id = R.id.btn_attach_certificate;
      Button btnAttachCertificate = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachCertificate == null) {
        break missingId;
      }

      id = R.id.ll_select_certificate;
      LinearLayout llSelectCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCertificate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description_hint;
      TextView tvDescriptionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionHint == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; binding any other root type
      // throws ClassCastException here.
      return new ActivitySelectCertificateBinding((CoordinatorLayout) rootView,
          btnAttachCertificate, llSelectCertificate, recyclerView, toolbar, tvDescriptionHint,
          tvFileName);
    }
    // getResourceName turns the int id into its full resource name, so the message is readable
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
