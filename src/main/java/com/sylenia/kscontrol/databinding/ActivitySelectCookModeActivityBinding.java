/*
 * Binds the activity_select_cook_mode_activity layout, rooted in a LinearLayout, to typed fields
 * for a TextView, a ListView and a toolbar. Inflation ends in bind, which requires all three views
 * and throws a NullPointerException naming the first one it cannot find.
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

public final class ActivitySelectCookModeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cookSettings;

  /**
   * Found by the platform id android.R.id.list rather than by an app id, so the layout must give
   * the ListView that framework id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar mainToolbar;

  private ActivitySelectCookModeActivityBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySelectCookModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. A
   * null parent with true throws at addView.
   */
  @NonNull
  public static ActivitySelectCookModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_cook_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCookModeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cook_settings;
      TextView cookSettings = ViewBindings.findChildViewById(rootView, id);
      if (cookSettings == null) {
        break missingId;
      }

      // This lookup uses the framework's R class, not the app's. If this view is missing, the
      // message after the block shows android:id/list rather than an app package name.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only once all lookups have passed; any other root type
      // throws ClassCastException.
      return new ActivitySelectCookModeActivityBinding((LinearLayout) rootView, cookSettings, list,
          mainToolbar);
    }
    // Reached only through a break, with id holding the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
