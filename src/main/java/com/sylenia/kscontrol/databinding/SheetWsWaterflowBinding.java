/*
 * Wraps the views of the sheet_ws_waterflow layout in typed, non-null fields. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id and stops at the
 * first one missing, throwing with that id's resource name. Callers read gpm, min, the two
 * NumberPicker fields and wfSet directly, and use getRoot to place the sheet; wfSheet and getRoot
 * return the same LinearLayout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class SheetWsWaterflowBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gpm;

  @NonNull
  public final TextView min;

  @NonNull
  public final NumberPicker wfPicker;

  @NonNull
  public final TextView wfSet;

  @NonNull
  public final LinearLayout wfSheet;

  @NonNull
  public final NumberPicker wfTimePicker;

  private SheetWsWaterflowBinding(@NonNull LinearLayout rootView, @NonNull TextView gpm,
      @NonNull TextView min, @NonNull NumberPicker wfPicker, @NonNull TextView wfSet,
      @NonNull LinearLayout wfSheet, @NonNull NumberPicker wfTimePicker) {
    this.rootView = rootView;
    this.gpm = gpm;
    this.min = min;
    this.wfPicker = wfPicker;
    this.wfSet = wfSet;
    this.wfSheet = wfSheet;
    this.wfTimePicker = wfTimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetWsWaterflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetWsWaterflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, while parent
    // still supplies the root's layout params; attaching is done below by hand. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sheet_ws_waterflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetWsWaterflowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gpm;
      TextView gpm = ViewBindings.findChildViewById(rootView, id);
      if (gpm == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.wf_picker;
      NumberPicker wfPicker = ViewBindings.findChildViewById(rootView, id);
      if (wfPicker == null) {
        break missingId;
      }

      id = R.id.wf_set;
      TextView wfSet = ViewBindings.findChildViewById(rootView, id);
      if (wfSet == null) {
        break missingId;
      }

      // No lookup here: wfSheet is the root view itself, so it cannot be reported missing.
      LinearLayout wfSheet = (LinearLayout) rootView;

      id = R.id.wf_time_picker;
      NumberPicker wfTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (wfTimePicker == null) {
        break missingId;
      }

      return new SheetWsWaterflowBinding((LinearLayout) rootView, gpm, min, wfPicker, wfSet,
          wfSheet, wfTimePicker);
    }
    // Example: if min is absent, the search stops there, id still holds R.id.min, and the message
    // ends with its name in package:id/min form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
