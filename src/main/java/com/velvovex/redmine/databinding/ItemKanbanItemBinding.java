/*
 * Holds typed references to the views of the item_kanban_item layout, whose root is a CardView.
 * Either inflate overload builds the view tree and passes it to bind. bind finds five required
 * children by ID and only then calls the private constructor, so every public field of an instance
 * is non-null. Callers that already hold an inflated view can call bind directly.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemKanbanItemBinding implements ViewBinding {
   @NonNull
   private final CardView rootView;
   @NonNull
   public final TextView author;
   @NonNull
   public final TextView detail;
   @NonNull
   public final ImageView imageView7;
   @NonNull
   public final TextView task;
   @NonNull
   public final View viewPriority;

   @Override
   @NonNull
   public CardView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemKanbanItemBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so no layout parameters from a container are applied to the root,
      // and the caller must attach getRoot itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemKanbanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Parent is passed only to supply layout parameters; attaching is left to the next step so
      // that inflate returns the new root rather than parent.
      View view = inflater.inflate(R.layout.item_kanban_item, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemKanbanItemBinding bind(@NonNull View rootView) {
      // Each lookup first stores its ID in id, so whichever throw is reached reports the ID that
      // failed. For example, if author and detail are found but imageView7 is not, the message
      // names imageView7's resource, and task and view_priority are never searched.
      int id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author != null) {
         id = R.id.detail;
         TextView detail = ViewBindings.findChildViewById(rootView, id);
         if (detail != null) {
            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 != null) {
               id = R.id.task;
               TextView task = ViewBindings.findChildViewById(rootView, id);
               if (task != null) {
                  id = R.id.view_priority;
                  View viewPriority = ViewBindings.findChildViewById(rootView, id);
                  if (viewPriority == null) {
                     throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                  } else {
                     // The root is cast to CardView only after all five children are found; a
                     // layout with another root type throws ClassCastException here.
                     return new ItemKanbanItemBinding((CardView)rootView, author, detail, imageView7, task, viewPriority);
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

   private ItemKanbanItemBinding(@NonNull CardView rootView, @NonNull TextView author, @NonNull TextView detail, @NonNull ImageView imageView7, @NonNull TextView task, @NonNull View viewPriority) {
      this.rootView = rootView;
        this.author = author;
        this.detail = detail;
        this.imageView7 = imageView7;
        this.task = task;
        this.viewPriority = viewPriority;
   }
}
