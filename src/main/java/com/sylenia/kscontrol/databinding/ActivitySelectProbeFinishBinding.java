/*
 * Binds the activity_select_probe_finish layout to typed fields: a LinearLayout root that holds a
 * TextView, a ListView and a Toolbar. Inflation goes through bind, which looks each view up by id
 * and throws on the first one missing, so the fields of a returned instance are never null.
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
 * A view binding for the activity_select_probe_finish layout file.
 * 
 */
public final class ActivitySelectProbeFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cookSettings;

  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Private; instances come only from bind, after each view has passed its null check.
   */
  private ActivitySelectProbeFinishBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cookSettings, @NonNull ListView list, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.cookSettings = cookSettings;
    this.list = list;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProbeFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProbeFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The addView below does the attaching,
    // so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_probe_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProbeFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cook_settings;
      TextView cookSettings = ViewBindings.findChildViewById(rootView, id);
      if (cookSettings == null) {
        break missingId;
      }

      // This id is the platform's android.R.id.list, not an app id. The layout's list view must
      // carry the platform id android:id/list for this lookup to find it.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new ActivitySelectProbeFinishBinding((LinearLayout) rootView, cookSettings, list,
          mainToolbar);
    }
    // A missing list gets its resource name from the platform package, so the message ends in
    // android:id/list. A missing cook_settings would read com.sylenia.kscontrol:id/cook_settings
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
