/*
 * Binds the sheet_date_picker layout: a LinearLayout root with a DatePicker and a TextView. The
 * root is also exposed as dateSheet. bind resolves datePicker, then dateSet, and throws naming the
 * first one absent. On success, getRoot and dateSheet return the same object.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class SheetDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView dateSet;

  /**
   * Not a child lookup but the root itself, filled in by bind without searching.
   */
  @NonNull
  public final LinearLayout dateSheet;

  private SheetDatePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePicker,
      @NonNull TextView dateSet, @NonNull LinearLayout dateSheet) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dateSet = dateSet;
    this.dateSheet = dateSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only informs layout parameters; addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDatePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id tracks the current lookup so the error path names datePicker or dateSet, whichever fails
    // first.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dateSet;
      TextView dateSet = ViewBindings.findChildViewById(rootView, id);
      if (dateSet == null) {
        break missingId;
      }

      // This step cannot fail a lookup because it reuses the root, but the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout dateSheet = (LinearLayout) rootView;

      return new SheetDatePickerBinding((LinearLayout) rootView, datePicker, dateSet, dateSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
