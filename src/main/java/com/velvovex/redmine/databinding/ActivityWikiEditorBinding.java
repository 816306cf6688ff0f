/*
 * Holds typed references to the wiki editor screen's views under a RelativeLayout root: the app
 * bar, the toolbar, twelve formatting and insert buttons, a WikiEditText, a LinearLayout and a
 * progress bar. Callers get an instance from inflate, which inflates R.layout.activity_wiki_editor
 * and passes the root to bind, or they call bind directly on a tree that is already inflated. bind
 * looks up each id in a fixed order. It then either builds the immutable holder or throws at the
 * first id it cannot find, so a returned instance never has a null field.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvovex.redmine.R;
import com.velvovex.redmine.other.wiki.WikiEditText;

/**
 * Only bind creates instances, through the private constructor, and each field is final and
 * assigned once, so the references never change after construction.
 */
public final class ActivityWikiEditorBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as RelativeLayout because bind casts to that type, and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnBold;

  @NonNull
  public final ImageButton btnHeading1;

  @NonNull
  public final ImageButton btnHeading2;

  @NonNull
  public final ImageButton btnHeading3;

  @NonNull
  public final ImageButton btnInsertBullets;

  @NonNull
  public final ImageButton btnInsertCode;

  @NonNull
  public final ImageButton btnInsertImage;

  @NonNull
  public final ImageButton btnInsertNumbers;

  @NonNull
  public final ImageButton btnItalic;

  @NonNull
  public final ImageButton btnQuote;

  @NonNull
  public final ImageButton btnStrikethrough;

  @NonNull
  public final ImageButton btnUnderline;

  /**
   * The field type is WikiEditText, so the view with R.id.editor must be that class or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final WikiEditText editor;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance exists only after bind has found every argument and checked it against
   * null.
   */
  private ActivityWikiEditorBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton btnBold, @NonNull ImageButton btnHeading1,
      @NonNull ImageButton btnHeading2, @NonNull ImageButton btnHeading3,
      @NonNull ImageButton btnInsertBullets, @NonNull ImageButton btnInsertCode,
      @NonNull ImageButton btnInsertImage, @NonNull ImageButton btnInsertNumbers,
      @NonNull ImageButton btnItalic, @NonNull ImageButton btnQuote,
      @NonNull ImageButton btnStrikethrough, @NonNull ImageButton btnUnderline,
      @NonNull WikiEditText editor, @NonNull LinearLayout ll, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBold = btnBold;
    this.btnHeading1 = btnHeading1;
    this.btnHeading2 = btnHeading2;
    this.btnHeading3 = btnHeading3;
    this.btnInsertBullets = btnInsertBullets;
    this.btnInsertCode = btnInsertCode;
    this.btnInsertImage = btnInsertImage;
    this.btnInsertNumbers = btnInsertNumbers;
    this.btnItalic = btnItalic;
    this.btnQuote = btnQuote;
    this.btnStrikethrough = btnStrikethrough;
    this.btnUnderline = btnUnderline;
    this.editor = editor;
    this.ll = ll;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that bind received as rootView, cast to RelativeLayout.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater has nothing to build
   * layout params from, and the view is left detached.
   */
  @NonNull
  public static ActivityWikiEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWikiEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent without adding the view, and the add is done explicitly below.
    View root = inflater.inflate(R.layout.activity_wiki_editor, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in declaration order and stores it in a typed
   * local, and any failed lookup breaks out of the labelled block with id still set to the id that
   * failed.
   */
  @NonNull
  public static ActivityWikiEditorBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // id is set before each lookup so that the error path can name the exact view: if app_bar is
      // found but btn_bold is not, id equals R.id.btn_bold when the break runs.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_bold;
      ImageButton btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btn_heading1;
      ImageButton btnHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (btnHeading1 == null) {
        break missingId;
      }

      id = R.id.btn_heading2;
      ImageButton btnHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (btnHeading2 == null) {
        break missingId;
      }

      id = R.id.btn_heading3;
      ImageButton btnHeading3 = ViewBindings.findChildViewById(rootView, id);
      if (btnHeading3 == null) {
        break missingId;
      }

      id = R.id.btn_insert_bullets;
      ImageButton btnInsertBullets = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertBullets == null) {
        break missingId;
      }

      id = R.id.btn_insert_code;
      ImageButton btnInsertCode = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertCode == null) {
        break missingId;
      }

      id = R.id.btn_insert_image;
      ImageButton btnInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertImage == null) {
        break missingId;
      }

      id = R.id.btn_insert_numbers;
      ImageButton btnInsertNumbers = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertNumbers == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      ImageButton btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_quote;
      ImageButton btnQuote = ViewBindings.findChildViewById(rootView, id);
      if (btnQuote == null) {
        break missingId;
      }

      id = R.id.btn_strikethrough;
      ImageButton btnStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (btnStrikethrough == null) {
        break missingId;
      }

      id = R.id.btn_underline;
      ImageButton btnUnderline = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderline == null) {
        break missingId;
      }

      id = R.id.editor;
      WikiEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, and any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityWikiEditorBinding((RelativeLayout) rootView, appBar, btnBold, btnHeading1,
          btnHeading2, btnHeading3, btnInsertBullets, btnInsertCode, btnInsertImage,
          btnInsertNumbers, btnItalic, btnQuote, btnStrikethrough, btnUnderline, editor, ll,
          progress, toolbar);
    }
    // getResourceName gives a package-qualified name, so a missing btn_bold produces a message
    // ending in a name of the form package:id/btn_bold.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the thrown NullPointerException always describes a required
    // view that resolved to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
