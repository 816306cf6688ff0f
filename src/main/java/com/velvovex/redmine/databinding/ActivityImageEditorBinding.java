/*
 * Gives the image editor screen typed access to its drawing tools: seven tool buttons, the
 * ImageDrawingView, the scrolling editor panel, the photo view, the delete area and the toolbar.
 * inflate loads the layout and passes the root to bind. bind looks up each child in a fixed order
 * and throws as soon as one is absent, naming that ID. The root LinearLayout is stored twice, as
 * rootView and as the public parent field.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvovex.redmine.R;
import com.velvovex.redmine.other.image.editor.ImageDrawingView;

public final class ActivityImageEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnChangeColor;

  @NonNull
  public final ImageButton btnElipse;

  @NonNull
  public final ImageButton btnEraser;

  @NonNull
  public final ImageButton btnLine;

  @NonNull
  public final ImageButton btnPen;

  @NonNull
  public final ImageButton btnRectangle;

  @NonNull
  public final ImageButton btnText;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageDrawingView drawingView;

  @NonNull
  public final HorizontalScrollView editorPanel;

  @NonNull
  public final ImageView imgPhotoEdit;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlParentImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, after every view is known to be non-null, with the root passed
   * twice.
   */
  private ActivityImageEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnChangeColor, @NonNull ImageButton btnElipse,
      @NonNull ImageButton btnEraser, @NonNull ImageButton btnLine, @NonNull ImageButton btnPen,
      @NonNull ImageButton btnRectangle, @NonNull ImageButton btnText, @NonNull TextView deleteTv,
      @NonNull ImageDrawingView drawingView, @NonNull HorizontalScrollView editorPanel,
      @NonNull ImageView imgPhotoEdit, @NonNull LinearLayout parent, @NonNull RelativeLayout rlDelete,
      @NonNull RelativeLayout rlParentImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnChangeColor = btnChangeColor;
    this.btnElipse = btnElipse;
    this.btnEraser = btnEraser;
    this.btnLine = btnLine;
    this.btnPen = btnPen;
    this.btnRectangle = btnRectangle;
    this.btnText = btnText;
    this.deleteTv = deleteTv;
    this.drawingView = drawingView;
    this.editorPanel = editorPanel;
    this.imgPhotoEdit = imgPhotoEdit;
    this.parent = parent;
    this.rlDelete = rlDelete;
    this.rlParentImage = rlParentImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops the inflater from attaching; attachment happens below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves id naming the view that failed;
      // e.g. if the five earlier buttons resolve but btn_rectangle is absent, id still holds
      // R.id.btn_rectangle when the message is built.
      id = R.id.btn_change_color;
      ImageButton btnChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeColor == null) {
        break missingId;
      }

      id = R.id.btn_elipse;
      ImageButton btnElipse = ViewBindings.findChildViewById(rootView, id);
      if (btnElipse == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageButton btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_line;
      ImageButton btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.btn_pen;
      ImageButton btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btn_rectangle;
      ImageButton btnRectangle = ViewBindings.findChildViewById(rootView, id);
      if (btnRectangle == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageButton btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      // The lookup is generic, so the found view is typed as ImageDrawingView by this assignment;
      // a view with this ID of another class would raise ClassCastException here, not the
      // missing-view error.
      ImageDrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.editor_panel;
      HorizontalScrollView editorPanel = ViewBindings.findChildViewById(rootView, id);
      if (editorPanel == null) {
        break missingId;
      }

      id = R.id.img_photo_edit;
      ImageView imgPhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoEdit == null) {
        break missingId;
      }

      // No lookup here: findChildViewById only searches below rootView, and the root itself
      // supplies this field, so it cannot be missing. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.rl_delete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rl_parent_image;
      RelativeLayout rlParentImage = ViewBindings.findChildViewById(rootView, id);
      if (rlParentImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; rootView and parent receive the
      // same LinearLayout.
      return new ActivityImageEditorBinding((LinearLayout) rootView, btnChangeColor, btnElipse,
          btnEraser, btnLine, btnPen, btnRectangle, btnText, deleteTv, drawingView, editorPanel,
          imgPhotoEdit, parent, rlDelete, rlParentImage, toolbar);
    }
    // getResourceName turns the failing integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
