/*
 * Binds a layout with a LinearLayout root that contains a Button and a NumberPicker. Both inflate
 * paths produce the layout root detached, add it to the parent only when attachToParent is true,
 * and then call bind. bind looks up next first and numberPicker second; the first one missing ends
 * the labeled block, and its resource name goes into a NullPointerException. A constructed binding
 * therefore always has both fields set.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityDishDrsRinseAidInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final NumberPicker numberPicker;

  private ActivityDishDrsRinseAidInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button next, @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.next = next;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params until the
   * view is placed somewhere.
   */
  @NonNull
  public static ActivityDishDrsRinseAidInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDishDrsRinseAidInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_drs_rinse_aid_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishDrsRinseAidInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityDishDrsRinseAidInventoryBinding((LinearLayout) rootView, next,
          numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
