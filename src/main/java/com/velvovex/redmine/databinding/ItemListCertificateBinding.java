/*
 * Binds the item_list_certificate layout, a ConstraintLayout root with an icon image and info and
 * title text views. inflate creates the tree and optionally attaches it, then defers to bind. bind
 * requires all three children and throws NullPointerException naming the first one not found.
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

public final class ItemListCertificateBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final TextView info;
   @NonNull
   public final TextView title;

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemListCertificateBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With attach false, inflate returns the inflated root; the addView below attaches it to
      // parent when attachToParent is true.
      View view = inflater.inflate(R.layout.item_list_certificate, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListCertificateBinding bind(@NonNull View rootView) {
      // The lookup order is icon, info, title, and id always holds the ID just searched. A layout
      // missing both info and title reports info, because the method throws before title is tried.
      int id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon != null) {
         id = R.id.info;
         TextView info = ViewBindings.findChildViewById(rootView, id);
         if (info != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
               throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
               // Only reached with all three views found; the root cast throws ClassCastException
               // if the layout's root is not a ConstraintLayout.
               return new ItemListCertificateBinding((ConstraintLayout)rootView, icon, info, title);
            }
         } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
         }
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
   }

   private ItemListCertificateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView info, @NonNull TextView title) {
      this.rootView = rootView;
        this.icon = icon;
        this.info = info;
        this.title = title;
   }
}
