/*
 * Binds the item_list_attach_file layout: a RelativeLayout root with four required children,
 * fileName, filePreview, fileSize and fileType. Both inflate overloads end in bind, which searches
 * for each child in that order. bind builds the binding only when all four are found; otherwise it
 * throws NullPointerException naming the first missing ID.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;

public final class ItemListAttachFileBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final TextView fileName;
   @NonNull
   public final ImageView filePreview;
   @NonNull
   public final TextView fileSize;
   @NonNull
   public final TextView fileType;

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ItemListAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and no attach, so the caller must add getRoot to a container
      // itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemListAttachFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps inflate returning the inflated root instead of parent; parent still supplies
      // layout parameters when it is non-null.
      View view = inflater.inflate(R.layout.item_list_attach_file, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public static ItemListAttachFileBinding bind(@NonNull View rootView) {
      // The running id variable is what the throws turn into a resource name. If file_name and
      // file_preview exist but file_size does not, id holds R.id.file_size when the exception is
      // built, and file_type is not searched.
      int id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName != null) {
         id = R.id.file_preview;
         ImageView filePreview = ViewBindings.findChildViewById(rootView, id);
         if (filePreview != null) {
            id = R.id.file_size;
            TextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize != null) {
               id = R.id.file_type;
               TextView fileType = ViewBindings.findChildViewById(rootView, id);
               if (fileType == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
               } else {
                  // rootView is cast to RelativeLayout here; any other root type throws
                  // ClassCastException instead of returning a binding.
                  return new ItemListAttachFileBinding((RelativeLayout)rootView, fileName, filePreview, fileSize, fileType);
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

   private ItemListAttachFileBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileName, @NonNull ImageView filePreview, @NonNull TextView fileSize, @NonNull TextView fileType) {
      this.rootView = rootView;
        this.fileName = fileName;
        this.filePreview = filePreview;
        this.fileSize = fileSize;
        this.fileType = fileType;
   }
}
