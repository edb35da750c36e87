/*
 * Binds the activity_select_delay_time layout to typed fields: a LinearLayout root that holds a
 * SwitchCompat, a TextView, a Toolbar and a TimePicker. The inflate overloads inflate the layout
 * and pass the root to bind. bind looks up the four views in a fixed order and throws on the first
 * one that is absent, so an instance exists only with all four fields set.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * A view binding for the activity_select_delay_time layout file.
 * 
 */
public final class ActivitySelectDelayTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat delayOn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TimePicker time;

  /**
   * Private; bind is the only caller and passes only views it has already checked against null.
   */
  private ActivitySelectDelayTimeBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat delayOn, @NonNull TextView desc, @NonNull Toolbar mainToolbar,
      @NonNull TimePicker time) {
    this.rootView = rootView;
    this.delayOn = delayOn;
    this.desc = desc;
    this.mainToolbar = mainToolbar;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDelayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDelayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. Attaching happens in the addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_delay_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDelayTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.delay_on;
      SwitchCompat delayOn = ViewBindings.findChildViewById(rootView, id);
      if (delayOn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.time;
      TimePicker time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException, even when all four children were found.
      return new ActivitySelectDelayTimeBinding((LinearLayout) rootView, delayOn, desc, mainToolbar,
          time);
    }
    // id names the first view that failed, in the order delay_on, desc, main_toolbar, time. If
    // only time is missing, the message ends with a name such as com.sylenia.kscontrol:id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
