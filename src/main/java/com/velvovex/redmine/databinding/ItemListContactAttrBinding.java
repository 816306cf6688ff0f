/*
 * Binds item_list_contact_attr, a ConstraintLayout root with an icon image and title and value
 * text views. Both inflate overloads lead to bind, which requires each child by ID. bind builds
 * the instance only when all three resolve, and otherwise throws NullPointerException naming the
 * ID that was missing.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemListContactAttrBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final TextView title;
   @NonNull
   public final TextView value;

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemListContactAttrBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListContactAttrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is passed as false so inflate returns the new root; whether it joins parent is
      // decided by the check below.
      View view = inflater.inflate(R.layout.item_list_contact_attr, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListContactAttrBinding bind(@NonNull View rootView) {
      // Children are searched as icon, title, value, with id set before each search. If icon and
      // title are present but value is missing, the exception message names value.
      int id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon != null) {
         id = R.id.title;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title != null) {
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
               throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
               // After all three children resolve, the root is cast to ConstraintLayout, which
               // throws ClassCastException for any other root type.
               return new ItemListContactAttrBinding((ConstraintLayout)rootView, icon, title, value);
            }
         } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
         }
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
   }

   private ItemListContactAttrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView value) {
      this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.value = value;
   }
}
