/*
 * Binds the sheet_gen_number layout to typed fields: a title, a scale label, a number picker, a
 * set label and the sheet itself. inflate builds the view tree and passes its root to bind. bind
 * finds the four children by id and returns an instance, or throws naming the first child it could
 * not find. getRoot returns the top-level LinearLayout for the caller to display.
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

public final class SheetGenNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numScale;

  /**
   * Looked up under the id num_title, not numTitle.
   */
  @NonNull
  public final TextView numTitle;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView numberSet;

  /**
   * Not a child: bind fills it with the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout timerSheet;

  /**
   * Only stores references. bind is the one caller and supplies every argument non-null.
   */
  private SheetGenNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView numScale,
      @NonNull TextView numTitle, @NonNull NumberPicker numberPicker, @NonNull TextView numberSet,
      @NonNull LinearLayout timerSheet) {
    this.rootView = rootView;
    this.numScale = numScale;
    this.numTitle = numTitle;
    this.numberPicker = numberPicker;
    this.numberSet = numberSet;
    this.timerSheet = timerSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetGenNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetGenNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens in the next step
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_gen_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetGenNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order numScale, num_title, numberPicker, numberSet. Breaking out keeps
    // the failing id in id. If both numScale and numberSet are missing, only numScale is reported.
    missingId: {
      id = R.id.numScale;
      TextView numScale = ViewBindings.findChildViewById(rootView, id);
      if (numScale == null) {
        break missingId;
      }

      id = R.id.num_title;
      TextView numTitle = ViewBindings.findChildViewById(rootView, id);
      if (numTitle == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.numberSet;
      TextView numberSet = ViewBindings.findChildViewById(rootView, id);
      if (numberSet == null) {
        break missingId;
      }

      // The cast comes after all lookups, so missing children are reported before a root that is
      // not a LinearLayout causes a ClassCastException.
      LinearLayout timerSheet = (LinearLayout) rootView;

      return new SheetGenNumberBinding((LinearLayout) rootView, numScale, numTitle, numberPicker,
          numberSet, timerSheet);
    }
    // getResourceName returns a name of the form package:type/entry. It throws
    // Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
