/*
 * Binds the sheet_time_picker layout to typed fields: a platform TimePicker, a confirming text and
 * the sheet root. inflate passes the inflated root to bind. bind finds the two children by id and
 * builds the instance, or throws naming the missing child. getRoot and timeSheet return the same
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class SheetTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from an id taken from androidx.media's R class, so the layout's TimePicker must carry
   * that id value.
   */
  @NonNull
  public final TimePicker time;

  @NonNull
  public final TextView timeSet;

  @NonNull
  public final LinearLayout timeSheet;

  /**
   * Only assigns. bind is the one caller and passes nothing null.
   */
  private SheetTimePickerBinding(@NonNull LinearLayout rootView, @NonNull TimePicker time,
      @NonNull TextView timeSet, @NonNull LinearLayout timeSheet) {
    this.rootView = rootView;
    this.time = time;
    this.timeSet = timeSet;
    this.timeSheet = timeSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. attachToParent true attaches the root with addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTimePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The first lookup that finds nothing breaks out with its id left in id. If the TimePicker is
    // missing, time_set is never searched.
    missingId: {
      id = androidx.media.R.id.time;
      TimePicker time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_set;
      TextView timeSet = ViewBindings.findChildViewById(rootView, id);
      if (timeSet == null) {
        break missingId;
      }

      // Cast after both lookups. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout timeSheet = (LinearLayout) rootView;

      return new SheetTimePickerBinding((LinearLayout) rootView, time, timeSet, timeSheet);
    }
    // getResourceName gives package:id/entry, or throws Resources.NotFoundException for an unknown
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
