/*
 * Binds the el_dialog_wiki_create_page layout: a LinearLayout root with an EditText,
 * edt_page_name, and two TextViews, tv_create_page_close and tv_create_page_confirm. The inflate
 * overloads build the hierarchy and pass its root to bind, which looks up the three children in
 * declaration order and stops at the first one absent. Only when all three resolve is the binding
 * constructed, so callers can use every public field without null checks.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElDialogWikiCreatePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtPageName;

  @NonNull
  public final TextView tvCreatePageClose;

  @NonNull
  public final TextView tvCreatePageConfirm;

  private ElDialogWikiCreatePageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtPageName, @NonNull TextView tvCreatePageClose,
      @NonNull TextView tvCreatePageConfirm) {
    this.rootView = rootView;
    this.edtPageName = edtPageName;
    this.tvCreatePageClose = tvCreatePageClose;
    this.tvCreatePageConfirm = tvCreatePageConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogWikiCreatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogWikiCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot is false so that attachment
    // happens once, below, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.el_dialog_wiki_create_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogWikiCreatePageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.edt_page_name;
      EditText edtPageName = ViewBindings.findChildViewById(rootView, id);
      if (edtPageName == null) {
        break missingId;
      }

      id = R.id.tv_create_page_close;
      TextView tvCreatePageClose = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePageClose == null) {
        break missingId;
      }

      id = R.id.tv_create_page_confirm;
      TextView tvCreatePageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePageConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ElDialogWikiCreatePageBinding((LinearLayout) rootView, edtPageName,
          tvCreatePageClose, tvCreatePageConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
