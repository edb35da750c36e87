/*
 * Binds the activity_set_ambient_alarm layout to typed fields: a LinearLayout root that holds a
 * Toolbar, a RecyclerView and a TextView. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the three views by id in a fixed order and throws on the first one
 * missing, so every field of a returned instance is set.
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

/**
 * A view binding for the activity_set_ambient_alarm layout file.
 * 
 */
public final class ActivitySetAmbientAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is the sole caller and checks each view against null first.
   */
  private ActivitySetAmbientAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar mainToolbar, @NonNull RecyclerView settingList,
      @NonNull TextView toolbarTitle) {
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
  public static ActivitySetAmbientAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAmbientAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below does the attaching, so a null
    // parent with attachToParent true cannot be used.
    View root = inflater.inflate(R.layout.activity_set_ambient_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAmbientAlarmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.setting_list;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast still fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySetAmbientAlarmBinding((LinearLayout) rootView, mainToolbar, settingList,
          toolbarTitle);
    }
    // With main_toolbar present but setting_list missing, id was last set to setting_list. The
    // message then ends with a name such as com.sylenia.kscontrol:id/setting_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
