/*
 * Binds the sheet_rinse_aid layout to typed fields: a number picker with cancel and done texts, on
 * a sheet that is the layout's root. inflate turns the layout into views and passes the root to
 * bind. bind casts the root and then finds each child by id. It returns an instance only when all
 * of them exist, and otherwise throws a NullPointerException naming the first missing one. It has
 * the same structure as SheetPodsBinding but different ids.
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

public final class SheetRinseAidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView. bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout bottomSheetRinseAid;

  @NonNull
  public final TextView cancelRinseAid;

  @NonNull
  public final TextView doneRinseAid;

  @NonNull
  public final NumberPicker numberPickerRinseAid;

  /**
   * Reached only through bind, which passes no null argument.
   */
  private SheetRinseAidBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetRinseAid, @NonNull TextView cancelRinseAid,
      @NonNull TextView doneRinseAid, @NonNull NumberPicker numberPickerRinseAid) {
    this.rootView = rootView;
    this.bottomSheetRinseAid = bottomSheetRinseAid;
    this.cancelRinseAid = cancelRinseAid;
    this.doneRinseAid = doneRinseAid;
    this.numberPickerRinseAid = numberPickerRinseAid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetRinseAidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetRinseAidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView does it below when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sheet_rinse_aid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetRinseAidBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Breaking out skips the constructor call and keeps the failing id in id, so the message names
    // exactly the child that was not found.
    missingId: {
      // The root is cast before the children are searched. A root that is not a LinearLayout
      // throws ClassCastException before any missing child can be reported.
      LinearLayout bottomSheetRinseAid = (LinearLayout) rootView;

      // The order of checks is cancel_rinse_aid, done_rinse_aid, number_picker_rinse_aid. The
      // first one that is absent is reported.
      id = R.id.cancel_rinse_aid;
      TextView cancelRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (cancelRinseAid == null) {
        break missingId;
      }

      id = R.id.done_rinse_aid;
      TextView doneRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (doneRinseAid == null) {
        break missingId;
      }

      id = R.id.number_picker_rinse_aid;
      NumberPicker numberPickerRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerRinseAid == null) {
        break missingId;
      }

      return new SheetRinseAidBinding((LinearLayout) rootView, bottomSheetRinseAid, cancelRinseAid,
          doneRinseAid, numberPickerRinseAid);
    }
    // The resource name has the form package:id/entry. An id unknown to these resources makes this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
