/*
 * Gives typed access to the views of item_list_account under a ConstraintLayout root. inflate
 * creates the tree, optionally adds it to parent, and calls bind. bind resolves delete,
 * ic_account_current, image, name and url in that order and throws on the first absent one, so a
 * returned instance never holds a null field. image is typed as the app's CircleImageView, so a
 * view of another type under that ID fails the cast on assignment.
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
import com.velvovex.redmine.other.CircleImageView;

public final class ItemListAccountBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView delete;
   @NonNull
   public final ImageView icAccountCurrent;
   @NonNull
   public final CircleImageView image;
   @NonNull
   public final TextView name;
   @NonNull
   public final TextView url;

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Returns the ConstraintLayout passed to bind, which is the same view added to parent when
      // attachToParent is true.
      return this.rootView;
   }

   @NonNull
   public static ItemListAccountBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against parent with attach false gives the root the parent's layout parameters
      // while returning the new root. addView then attaches it only when asked, and bind sees the
      // same view either way.
      View view = inflater.inflate(R.layout.item_list_account, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListAccountBinding bind(@NonNull View rootView) {
      // id is reassigned before every lookup so the exception message can name the specific
      // missing ID through getResourceName. With delete and ic_account_current present but image
      // absent, the message reports image, and the name and url lookups do not run.
      int id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete != null) {
         id = R.id.ic_account_current;
         ImageView icAccountCurrent = ViewBindings.findChildViewById(rootView, id);
         if (icAccountCurrent != null) {
            id = R.id.image;
            CircleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
               id = R.id.name;
               TextView name = ViewBindings.findChildViewById(rootView, id);
               if (name != null) {
                  id = R.id.url;
                  TextView url = ViewBindings.findChildViewById(rootView, id);
                  if (url == null) {
                     throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                  } else {
                     // The cast to ConstraintLayout happens last, after all five children resolve;
                     // a root of another type throws ClassCastException here.
                     return new ItemListAccountBinding((ConstraintLayout)rootView, delete, icAccountCurrent, image, name, url);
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
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
   }

   private ItemListAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete, @NonNull ImageView icAccountCurrent, @NonNull CircleImageView image, @NonNull TextView name, @NonNull TextView url) {
      this.rootView = rootView;
        this.delete = delete;
        this.icAccountCurrent = icAccountCurrent;
        this.image = image;
        this.name = name;
        this.url = url;
   }
}
