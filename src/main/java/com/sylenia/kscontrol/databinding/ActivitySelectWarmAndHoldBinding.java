/*
 * Binds the activity_select_warm_and_hold layout to typed fields: a LinearLayout root that holds a
 * Toolbar and a SwitchCompat. Inflation ends in bind, which finds both views by id and throws on
 * the first one missing, so a returned instance never holds a null field.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * A view binding for the activity_select_warm_and_hold layout file.
 * 
 */
public final class ActivitySelectWarmAndHoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final SwitchCompat whOn;

  /**
   * Private; only bind constructs, and only after both lookups succeeded.
   */
  private ActivitySelectWarmAndHoldBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar mainToolbar, @NonNull SwitchCompat whOn) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.whOn = whOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectWarmAndHoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectWarmAndHoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater, so attachToParent true
    // with a null parent cannot work.
    View root = inflater.inflate(R.layout.activity_select_warm_and_hold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectWarmAndHoldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.wh_on;
      SwitchCompat whOn = ViewBindings.findChildViewById(rootView, id);
      if (whOn == null) {
        break missingId;
      }

      return new ActivitySelectWarmAndHoldBinding((LinearLayout) rootView, mainToolbar, whOn);
    }
    // id holds main_toolbar if the toolbar is missing, and wh_on otherwise. Its full name, such as
    // com.sylenia.kscontrol:id/wh_on, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
