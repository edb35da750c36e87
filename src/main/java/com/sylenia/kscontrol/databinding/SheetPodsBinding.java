/*
 * Binds the sheet_pods layout to typed fields: a number picker with cancel and done texts on a
 * bottom sheet. inflate builds the views and passes the root to bind. bind checks the children by
 * id and returns an instance, or throws a NullPointerException naming the first child that is
 * missing. The root LinearLayout is exposed both as getRoot and as bottomSheetPods.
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

public final class SheetPodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because the sheet is the layout's root.
   */
  @NonNull
  public final LinearLayout bottomSheetPods;

  @NonNull
  public final TextView cancelPods;

  @NonNull
  public final TextView donePods;

  @NonNull
  public final NumberPicker numberPickerPods;

  /**
   * Only stores references. bind is the one caller and supplies them all non-null.
   */
  private SheetPodsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheetPods,
      @NonNull TextView cancelPods, @NonNull TextView donePods,
      @NonNull NumberPicker numberPickerPods) {
    this.rootView = rootView;
    this.bottomSheetPods = bottomSheetPods;
    this.cancelPods = cancelPods;
    this.donePods = donePods;
    this.numberPickerPods = numberPickerPods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params. When attachToParent is true, addView
    // attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.sheet_pods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Any break leaves id holding the last id searched for, which the code after the block
    // reports.
    missingId: {
      // Cast first, before any lookup. A root that is not a LinearLayout fails with
      // ClassCastException even when all children are present.
      LinearLayout bottomSheetPods = (LinearLayout) rootView;

      // The remaining lookups run cancel_pods, done_pods, number_picker_pods. If both done and the
      // picker are missing, only done_pods is named.
      id = R.id.cancel_pods;
      TextView cancelPods = ViewBindings.findChildViewById(rootView, id);
      if (cancelPods == null) {
        break missingId;
      }

      id = R.id.done_pods;
      TextView donePods = ViewBindings.findChildViewById(rootView, id);
      if (donePods == null) {
        break missingId;
      }

      id = R.id.number_picker_pods;
      NumberPicker numberPickerPods = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerPods == null) {
        break missingId;
      }

      return new SheetPodsBinding((LinearLayout) rootView, bottomSheetPods, cancelPods, donePods,
          numberPickerPods);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource. Otherwise
    // it gives package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
