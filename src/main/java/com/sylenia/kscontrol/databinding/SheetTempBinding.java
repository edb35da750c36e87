/*
 * Binds the sheet_temp layout to typed fields: a number picker, a scale label, a set label and the
 * sheet root. inflate builds the views and passes the root to bind. bind finds each child by id in
 * the order pickerTemp, scale, tempSet and wraps them, or throws naming the first missing child.
 * getRoot and tempSheet return the same top-level LinearLayout.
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

public final class SheetTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker pickerTemp;

  /**
   * Bound from an id taken from the me.relex.circleindicator R class, not this app's R.
   */
  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView tempSet;

  @NonNull
  public final LinearLayout tempSheet;

  /**
   * Only stores references. bind supplies all five non-null.
   */
  private SheetTempBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker pickerTemp,
      @NonNull TextView scale, @NonNull TextView tempSet, @NonNull LinearLayout tempSheet) {
    this.rootView = rootView;
    this.pickerTemp = pickerTemp;
    this.scale = scale;
    this.tempSet = tempSet;
    this.tempSheet = tempSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The attachToParent branch attaches the root with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTempBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup, so the code after the block can name whichever child
    // broke out.
    missingId: {
      id = R.id.pickerTemp;
      NumberPicker pickerTemp = ViewBindings.findChildViewById(rootView, id);
      if (pickerTemp == null) {
        break missingId;
      }

      // The lookup finds the label only if a view in the layout carries this id value.
      id = me.relex.circleindicator.R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.tempSet;
      TextView tempSet = ViewBindings.findChildViewById(rootView, id);
      if (tempSet == null) {
        break missingId;
      }

      // The root is cast after all lookups. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout tempSheet = (LinearLayout) rootView;

      return new SheetTempBinding((LinearLayout) rootView, pickerTemp, scale, tempSet, tempSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
