/*
 * Binds item_list_contact_notes, a ConstraintLayout root with barrier7 and the date, name and
 * notes text views. inflate creates the view, optionally adds it to parent, and hands it to bind.
 * bind resolves the four children in that order and throws NullPointerException on the first one
 * missing, so an instance exists only when the layout supplies every field.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemListContactNotesBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final Barrier barrier7;
   @NonNull
   public final TextView date;
   @NonNull
   public final TextView name;
   @NonNull
   public final TextView notes;

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemListContactNotesBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so the root gets no container layout parameters and the caller
      // attaches it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListContactNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is false here so inflate returns the inflated root rather than parent; addView
      // below performs the attach when requested.
      View view = inflater.inflate(R.layout.item_list_contact_notes, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListContactNotesBinding bind(@NonNull View rootView) {
      // Each lookup first stores its ID in id for the error path. With barrier7 and date found but
      // name absent, the message reports name and notes is never searched.
      int id = R.id.barrier7;
      Barrier barrier7 = ViewBindings.findChildViewById(rootView, id);
      if (barrier7 != null) {
         id = R.id.date;
         TextView date = ViewBindings.findChildViewById(rootView, id);
         if (date != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
               id = R.id.notes;
               TextView notes = ViewBindings.findChildViewById(rootView, id);
               if (notes == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
               } else {
                  // Reached only when all four children exist; the cast throws ClassCastException
                  // if the root is not a ConstraintLayout.
                  return new ItemListContactNotesBinding((ConstraintLayout)rootView, barrier7, date, name, notes);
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

   private ItemListContactNotesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier7, @NonNull TextView date, @NonNull TextView name, @NonNull TextView notes) {
      this.rootView = rootView;
        this.barrier7 = barrier7;
        this.date = date;
        this.name = name;
        this.notes = notes;
   }
}
