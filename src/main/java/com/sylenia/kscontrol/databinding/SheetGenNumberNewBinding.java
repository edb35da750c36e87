/*
 * Binds the sheet_gen_number_new layout to typed fields. It has the same field set, lookup order
 * and failure handling as SheetGenNumberBinding, but inflates a different layout. inflate passes
 * the inflated root to bind. bind finds the title, scale label, picker and set label by id and
 * wraps them, with the root LinearLayout doubling as timerSheet. Any missing child ends the
 * binding with a NullPointerException naming that child.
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

public final class SheetGenNumberNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numScale;

  /**
   * Bound from the id num_title, so the layout must use that spelling.
   */
  @NonNull
  public final TextView numTitle;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView numberSet;

  /**
   * The same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout timerSheet;

  /**
   * Reached only through bind, which guarantees no argument is null.
   */
  private SheetGenNumberNewBinding(@NonNull LinearLayout rootView, @NonNull TextView numScale,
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
  public static SheetGenNumberNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetGenNumberNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. The parent is used only for layout params,
    // and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.sheet_gen_number_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetGenNumberNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is rewritten before each lookup. A break therefore always leaves the id of the child that
    // was not found, which the code after the block turns into a resource name for the message.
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

      // The cast happens only after every child is found. A missing child is reported first, and
      // only then can a non-LinearLayout root fail with ClassCastException.
      LinearLayout timerSheet = (LinearLayout) rootView;

      return new SheetGenNumberNewBinding((LinearLayout) rootView, numScale, numTitle, numberPicker,
          numberSet, timerSheet);
    }
    // Throws Resources.NotFoundException instead if id does not exist in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
