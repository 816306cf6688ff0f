/*
 * Binds item_list_category_select, a ConstraintLayout root with three required children:
 * imageView6, title and user. inflate feeds the new view to bind, which resolves the children in
 * that order. bind creates the instance only when none is missing and otherwise throws
 * NullPointerException naming the absent ID.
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

public final class ItemListCategorySelectBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView imageView6;
   @NonNull
   public final TextView title;
   @NonNull
   public final TextView user;

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemListCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListCategorySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Parent supplies layout parameters only; attach stays false so the inflated root, not
      // parent, reaches bind.
      View view = inflater.inflate(R.layout.item_list_category_select, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListCategorySelectBinding bind(@NonNull View rootView) {
      // id is updated before each lookup so the failure message names the right resource. If
      // imageView6 and title are found but user is not, the message reports user.
      int id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 != null) {
         id = R.id.title;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title != null) {
            id = R.id.user;
            TextView user = ViewBindings.findChildViewById(rootView, id);
            if (user == null) {
               throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
               // Casting to ConstraintLayout only after all three lookups succeed; a different
               // root type throws ClassCastException.
               return new ItemListCategorySelectBinding((ConstraintLayout)rootView, imageView6, title, user);
            }
         } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
         }
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
   }

   private ItemListCategorySelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView6, @NonNull TextView title, @NonNull TextView user) {
      this.rootView = rootView;
        this.imageView6 = imageView6;
        this.title = title;
        this.user = user;
   }
}
