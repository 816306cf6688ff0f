/*
 * Binds item_list_checklist_plugin, a ConstraintLayout root with a Barrier, a btnCheckDelete image
 * view and a checkItem CheckBox. inflate produces the view and passes it to bind, which looks up
 * the three children in order and constructs the binding only when each is present. The Barrier is
 * fetched by ID like any other child and is just as required.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemListChecklistPluginBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final Barrier barrier;
   @NonNull
   public final ImageView btnCheckDelete;
   @NonNull
   public final CheckBox checkItem;

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Returns the same ConstraintLayout instance that bind cast and stored.
      return this.rootView;
   }

   @NonNull
   public static ItemListChecklistPluginBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListChecklistPluginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with parent but without attaching keeps the layout root as the return value
      // while still taking parent's layout parameters when parent is non-null.
      View view = inflater.inflate(R.layout.item_list_checklist_plugin, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListChecklistPluginBinding bind(@NonNull View rootView) {
      // id records the current lookup so each throw can resolve its name. If barrier is found but
      // btn_check_delete is not, the message names btn_check_delete and check_item is never
      // searched.
      int id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier != null) {
         id = R.id.btn_check_delete;
         ImageView btnCheckDelete = ViewBindings.findChildViewById(rootView, id);
         if (btnCheckDelete != null) {
            id = R.id.check_item;
            CheckBox checkItem = ViewBindings.findChildViewById(rootView, id);
            if (checkItem == null) {
               throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
               // The cast to ConstraintLayout follows all three lookups; another root type throws
               // ClassCastException.
               return new ItemListChecklistPluginBinding((ConstraintLayout)rootView, barrier, btnCheckDelete, checkItem);
            }
         } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
         }
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
   }

   private ItemListChecklistPluginBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier, @NonNull ImageView btnCheckDelete, @NonNull CheckBox checkItem) {
      this.rootView = rootView;
        this.barrier = barrier;
        this.btnCheckDelete = btnCheckDelete;
        this.checkItem = checkItem;
   }
}
