/*
 * Turns the el_dialog_donate layout into typed references to its eleven required children, among
 * them two Buttons, two AppCompatButtons, several TextViews, an ImageView, a ConstraintLayout
 * Group and a plain View. inflate builds the tree from the layout and passes its root to bind.
 * bind looks each child up in a fixed order and either returns a binding with every field non-null
 * or throws, naming the first id it could not find. getRoot returns the ConstraintLayout that bind
 * was given.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ElDialogDonateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDonate;

  /**
   * Declared as AppCompatButton, unlike btnCancel and btnDonate, so the layout must give btn_minus
   * that type or a subclass, or the lookup's generic assignment fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnMinus;

  @NonNull
  public final AppCompatButton btnPlus;

  @NonNull
  public final TextView description;

  /**
   * A Group is looked up like any other child, so it must be present in the layout with this id
   * even though it is a ConstraintLayout helper.
   */
  @NonNull
  public final Group groupDonateItems;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvDonateSum;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view2;

  private ElDialogDonateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDonate, @NonNull AppCompatButton btnMinus,
      @NonNull AppCompatButton btnPlus, @NonNull TextView description,
      @NonNull Group groupDonateItems, @NonNull ImageView imageView8, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView tvDonateSum, @NonNull View view2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDonate = btnDonate;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.description = description;
    this.groupDonateItems = groupDonateItems;
    this.imageView8 = imageView8;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvDonateSum = tvDonateSum;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElDialogDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no container layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElDialogDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so root stays the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.el_dialog_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElDialogDonateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The eleven lookups run in field order, so if btn_plus and tv_donate_sum are both absent
      // the exception names btn_plus.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_donate;
      Button btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      AppCompatButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      AppCompatButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_donate_items;
      Group groupDonateItems = ViewBindings.findChildViewById(rootView, id);
      if (groupDonateItems == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_donate_sum;
      TextView tvDonateSum = ViewBindings.findChildViewById(rootView, id);
      if (tvDonateSum == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here with
      // ClassCastException.
      return new ElDialogDonateBinding((ConstraintLayout) rootView, btnCancel, btnDonate, btnMinus,
          btnPlus, description, groupDonateItems, imageView8, textView4, textView5, tvDonateSum,
          view2);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
