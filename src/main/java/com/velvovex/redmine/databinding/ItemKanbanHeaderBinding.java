/*
 * Wraps the item_kanban_header layout, whose root view is itself a TextView. inflate builds that
 * view and hands it to bind, which checks it for null and wraps it. The root and headerTitle end
 * up as the same object.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvovex.redmine.R;

public final class ItemKanbanHeaderBinding implements ViewBinding {
   @NonNull
   private final TextView rootView;
   @NonNull
   public final TextView headerTitle;

   @Override
   @NonNull
   public TextView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemKanbanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemKanbanHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false lets the root take layout parameters from parent while
      // inflate still returns the new view, not parent, which bind needs.
      View view = inflater.inflate(R.layout.item_kanban_header, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemKanbanHeaderBinding bind(@NonNull View rootView) {
       if (rootView == null) {
           throw new NullPointerException("rootView");
       }
       // No child lookup is made: the root is cast directly, so a root of another type throws
       // ClassCastException.
       TextView headerTitle = (TextView)rootView;

       return new ItemKanbanHeaderBinding((TextView)rootView, headerTitle);
   }

   private ItemKanbanHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerTitle) {
      this.rootView = rootView;
        this.headerTitle = headerTitle;
   }
}
