/*
 * Binds the activity_select_days layout to typed fields: a LinearLayout root that holds a
 * ListView, a Toolbar and a TextView. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks each view up by id and throws before construction if one is absent, so every
 * field of a returned instance is non-null.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * A view binding for the activity_select_days layout file.
 * 
 */
public final class ActivitySelectDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dayList;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivitySelectDaysBinding(@NonNull LinearLayout rootView, @NonNull ListView dayList,
      @NonNull Toolbar mainToolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.dayList = dayList;
    this.mainToolbar = mainToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater take layout params from parent
    // without attaching. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.day_list;
      ListView dayList = ViewBindings.findChildViewById(rootView, id);
      if (dayList == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivitySelectDaysBinding((LinearLayout) rootView, dayList, mainToolbar,
          toolbarTitle);
    }
    // Reached only through a break. If day_list and main_toolbar are both missing, id still holds
    // day_list, because day_list is checked first. The message then ends with its full resource
    // name, for example com.sylenia.kscontrol:id/day_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
