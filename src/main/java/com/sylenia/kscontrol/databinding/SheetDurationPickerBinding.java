/*
 * Binds the sheet_duration_picker layout to typed fields. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up each required child by id and either returns an
 * instance holding them or throws. Callers read the hour and minute pickers and the cookTimeSet
 * text through the public fields, and show getRoot's LinearLayout.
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

public final class SheetDurationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cookTimeSet;

  /**
   * Holds the same object as rootView when built by bind, because the layout's top-level view is
   * this sheet.
   */
  @NonNull
  public final LinearLayout cookTimeSheet;

  @NonNull
  public final NumberPicker hour;

  @NonNull
  public final NumberPicker minute;

  /**
   * Only stores references. bind is the one place that supplies them, so every field is non-null
   * after construction.
   */
  private SheetDurationPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cookTimeSet,
      @NonNull LinearLayout cookTimeSheet, @NonNull NumberPicker hour,
      @NonNull NumberPicker minute) {
    this.rootView = rootView;
    this.cookTimeSet = cookTimeSet;
    this.cookTimeSheet = cookTimeSheet;
    this.hour = hour;
    this.minute = minute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDurationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params. A true attachToParent attaches the
    // root with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_duration_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDurationPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was just searched
    // for. The code after the block then names that view, e.g. a missing hour picker gives a
    // message ending in a resource name of the form package:id/hour.
    missingId: {
      id = R.id.cookTimeSet;
      TextView cookTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (cookTimeSet == null) {
        break missingId;
      }

      // Cast rather than looked up. A root that is not a LinearLayout throws ClassCastException
      // here, after cookTimeSet was found.
      LinearLayout cookTimeSheet = (LinearLayout) rootView;

      id = R.id.hour;
      NumberPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      NumberPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      return new SheetDurationPickerBinding((LinearLayout) rootView, cookTimeSet, cookTimeSheet,
          hour, minute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
