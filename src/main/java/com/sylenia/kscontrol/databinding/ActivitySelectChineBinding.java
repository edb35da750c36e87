/*
 * Binds the activity_select_chine layout, whose root must be a LinearLayout, to typed fields for
 * its toolbar, its toolbar_title text and its RecyclerView. Inflation goes through bind, which
 * requires all three views under the root and throws a NullPointerException naming the first one
 * missing.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivitySelectChineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Reached only from bind, with every view already checked non-null.
   */
  private ActivitySelectChineBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar,
      @NonNull RecyclerView settingList, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.settingList = settingList;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectChineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own. The root is added to parent here only when attachToParent
   * is true, so parent must be non-null in that case.
   */
  @NonNull
  public static ActivitySelectChineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_chine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectChineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run for mainToolbar, settingList and toolbar_title in that order. A miss breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.settingList;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ActivitySelectChineBinding((LinearLayout) rootView, mainToolbar, settingList,
          toolbarTitle);
    }
    // Maps the id of the missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
