/*
 * Gives typed access to the four views of the fragment_dish_drs_pod_inventory layout: a
 * NumberPicker and three TextViews under a LinearLayout root. Instances come only from bind,
 * called either directly or by one of the inflate overloads after it creates the tree. bind throws
 * an exception with the resource name of the first of the four views it cannot find.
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

public final class FragmentDishDrsPodInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeText;

  private FragmentDishDrsPodInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull NumberPicker numberPicker, @NonNull TextView title,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.description = description;
    this.numberPicker = numberPicker;
    this.title = title;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDishDrsPodInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDishDrsPodInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes. Attaching happens
    // separately through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dish_drs_pod_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDishDrsPodInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks description, numberPicker, title and type_text in that order. If both title and
    // type_text are missing, the exception names only title.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views. The cast requires the layout root to
      // be a LinearLayout.
      return new FragmentDishDrsPodInventoryBinding((LinearLayout) rootView, description,
          numberPicker, title, typeText);
    }
    // Reached only by a break, with id holding the first missing view; it is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
