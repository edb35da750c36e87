/*
 * Binds the sheet_hour_picker layout to typed fields: two number pickers, one named for AM/PM and
 * one for the time, plus a confirming text. inflate turns the layout into views and passes the
 * root to bind. bind checks each child by id, in field order, before building the instance.
 * getRoot and timeSheet both return the top-level LinearLayout.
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

public final class SheetHourPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id ampm_picker.
   */
  @NonNull
  public final NumberPicker ampmPicker;

  @NonNull
  public final NumberPicker timePicker;

  @NonNull
  public final TextView timeSet;

  /**
   * bind sets this to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout timeSheet;

  /**
   * Only assigns. bind provides all five values non-null.
   */
  private SheetHourPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker ampmPicker,
      @NonNull NumberPicker timePicker, @NonNull TextView timeSet,
      @NonNull LinearLayout timeSheet) {
    this.rootView = rootView;
    this.ampmPicker = ampmPicker;
    this.timePicker = timePicker;
    this.timeSet = timeSet;
    this.timeSheet = timeSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetHourPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetHourPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_hour_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetHourPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups go ampm_picker, time_picker, time_set. The first missing one breaks out with its id
    // kept. For example, if only time_set is absent, both pickers are found and the error names
    // time_set.
    missingId: {
      id = R.id.ampm_picker;
      NumberPicker ampmPicker = ViewBindings.findChildViewById(rootView, id);
      if (ampmPicker == null) {
        break missingId;
      }

      id = R.id.time_picker;
      NumberPicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.time_set;
      TextView timeSet = ViewBindings.findChildViewById(rootView, id);
      if (timeSet == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout timeSheet = (LinearLayout) rootView;

      return new SheetHourPickerBinding((LinearLayout) rootView, ampmPicker, timePicker, timeSet,
          timeSheet);
    }
    // The name has the form package:id/entry and goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
