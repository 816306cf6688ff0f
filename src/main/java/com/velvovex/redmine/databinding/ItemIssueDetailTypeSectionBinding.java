/*
 * Gives typed access to the issue detail type section layout, whose whole tree is one TextView.
 * Both inflate overloads build the view and hand it to bind, so every path ends in its null check
 * and cast.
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

public final class ItemIssueDetailTypeSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemIssueDetailTypeSectionBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueDetailTypeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueDetailTypeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the inflated root, not the parent, comes back; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_issue_detail_type_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueDetailTypeSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the title, so both fields hold one view; a root that is not a TextView
    // fails here with ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemIssueDetailTypeSectionBinding((TextView) rootView, title);
  }
}
