/*
 * Binds the wiki preview screen: a LinearLayout root holding an AppBarLayout, a Toolbar and a
 * WikiView. inflate turns R.layout.activity_wiki_preview into a view tree and passes it to bind.
 * bind looks up the three children in the order app bar, toolbar, preview, throws naming the first
 * one that is absent, and otherwise returns a holder whose fields are all non-null.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvovex.redmine.R;
import com.velvovex.redmine.other.wiki.WikiView;

public final class ActivityWikiPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WikiView wikiPreview;

  private ActivityWikiPreviewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull WikiView wikiPreview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.wikiPreview = wikiPreview;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWikiPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the preview detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWikiPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here, and the view is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wiki_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWikiPreviewBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // If app_bar and toolbar both exist but wikiPreview does not, id holds R.id.wikiPreview when
    // control leaves the block, so the message names that view.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wikiPreview;
      WikiView wikiPreview = ViewBindings.findChildViewById(rootView, id);
      if (wikiPreview == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, and any other root type fails this cast.
      return new ActivityWikiPreviewBinding((LinearLayout) rootView, appBar, toolbar, wikiPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
