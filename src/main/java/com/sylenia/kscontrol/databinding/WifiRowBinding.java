/*
 * Binds the wifi_row layout, a RelativeLayout root holding a TextView, wifiName, and two
 * IconTextView views from the Iconify library, wifiLock and wifiSignal. inflate builds the tree
 * and passes the root to bind. bind checks wifi_lock, wifi_name and wifi_signal in that order and
 * throws with the first missing id's name. Otherwise the three views and the root are kept in
 * final fields.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.joanzapata.iconify.widget.IconTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class WifiRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView wifiLock;

  @NonNull
  public final TextView wifiName;

  @NonNull
  public final IconTextView wifiSignal;

  private WifiRowBinding(@NonNull RelativeLayout rootView, @NonNull IconTextView wifiLock,
      @NonNull TextView wifiName, @NonNull IconTextView wifiSignal) {
    this.rootView = rootView;
    this.wifiLock = wifiLock;
    this.wifiName = wifiName;
    this.wifiSignal = wifiSignal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the call return the row's root while parent supplies layout params; attaching is
    // done below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.wifi_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.wifi_lock;
      // Each lookup's result is assigned to its declared type, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      IconTextView wifiLock = ViewBindings.findChildViewById(rootView, id);
      if (wifiLock == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      id = R.id.wifi_signal;
      IconTextView wifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      // Requires a RelativeLayout root for the cast.
      return new WifiRowBinding((RelativeLayout) rootView, wifiLock, wifiName, wifiSignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
