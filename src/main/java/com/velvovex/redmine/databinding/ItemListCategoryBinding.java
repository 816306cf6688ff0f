/*
 * Binds item_list_category: a LinearLayout root holding the category and user text views and the
 * imgDelete and imgEdit image views. The static inflate methods produce the view and bind
 * validates it. The private constructor is reached only after all four children are found, so
 * callers can use every field without null checks.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemListCategoryBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TextView category;
   @NonNull
   public final ImageView imgDelete;
   @NonNull
   public final ImageView imgEdit;
   @NonNull
   public final TextView user;

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attach, leaving placement of getRoot to the caller.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false makes inflate return the new root rather than parent, which is what bind and
      // the optional addView both need.
      View view = inflater.inflate(R.layout.item_list_category, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListCategoryBinding bind(@NonNull View rootView) {
      // The id variable tracks the lookup in progress for the error message. With category present
      // and img_delete missing, the thrown message names img_delete, and img_edit and user are not
      // checked.
      int id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category != null) {
         id = R.id.img_delete;
         ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
         if (imgDelete != null) {
            id = R.id.img_edit;
            ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
            if (imgEdit != null) {
               id = R.id.user;
               TextView user = ViewBindings.findChildViewById(rootView, id);
               if (user == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
               } else {
                  // The cast to LinearLayout happens after every child is found; a different root
                  // type throws ClassCastException.
                  return new ItemListCategoryBinding((LinearLayout)rootView, category, imgDelete, imgEdit, user);
               }
            } else {
               throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
         } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
         }
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
   }

   private ItemListCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView category, @NonNull ImageView imgDelete, @NonNull ImageView imgEdit, @NonNull TextView user) {
      this.rootView = rootView;
        this.category = category;
        this.imgDelete = imgDelete;
        this.imgEdit = imgEdit;
        this.user = user;
   }
}
