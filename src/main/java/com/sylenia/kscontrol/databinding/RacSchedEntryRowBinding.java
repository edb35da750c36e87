/*
 * Binds the rac_sched_entry_row layout, a LinearLayout root with an action ImageView and four
 * TextViews for fan speed, mode, temperature and time. inflate builds the tree and passes the root
 * to bind. bind checks the five ids in a fixed order, action, fan_speed, mode, temp, time, and
 * reports only the first one missing. On success all five fields are non-null and reach the
 * private constructor in that order.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class RacSchedEntryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final TextView fanSpeed;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView time;

  private RacSchedEntryRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView action,
      @NonNull TextView fanSpeed, @NonNull TextView mode, @NonNull TextView temp,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.action = action;
    this.fanSpeed = fanSpeed;
    this.mode = mode;
    this.temp = temp;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RacSchedEntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RacSchedEntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only shapes layout parameters; addView runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.rac_sched_entry_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RacSchedEntryRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the view just searched. For example, with action and fan_speed
    // present but mode absent, the exception names mode and temp and time are never searched.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.fan_speed;
      TextView fanSpeed = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeed == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      // This id comes from androidx.media.R, unlike the others, so the time TextView must carry
      // that id value in the layout.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a differently typed root throws
      // ClassCastException.
      return new RacSchedEntryRowBinding((LinearLayout) rootView, action, fanSpeed, mode, temp,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
