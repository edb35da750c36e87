/*
 * Binds the temp_ref_item layout, a LinearLayout root with a required TextView, refrigeratorLabel,
 * and a RadioButton, refrigeratorLabelRadio. inflate creates the views and hands the root to bind.
 * bind finds the two children by id in that order and throws with the first missing id's resource
 * name. tempRefItemView and getRoot both return the root LinearLayout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class TempRefItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView refrigeratorLabel;

  @NonNull
  public final RadioButton refrigeratorLabelRadio;

  /**
   * Same object as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout tempRefItemView;

  private TempRefItemBinding(@NonNull LinearLayout rootView, @NonNull TextView refrigeratorLabel,
      @NonNull RadioButton refrigeratorLabelRadio, @NonNull LinearLayout tempRefItemView) {
    this.rootView = rootView;
    this.refrigeratorLabel = refrigeratorLabel;
    this.refrigeratorLabelRadio = refrigeratorLabelRadio;
    this.tempRefItemView = tempRefItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempRefItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempRefItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root, with parent used only for layout params;
    // attaching follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.temp_ref_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempRefItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.refrigerator_label;
      TextView refrigeratorLabel = ViewBindings.findChildViewById(rootView, id);
      if (refrigeratorLabel == null) {
        break missingId;
      }

      id = R.id.refrigerator_label_radio;
      RadioButton refrigeratorLabelRadio = ViewBindings.findChildViewById(rootView, id);
      if (refrigeratorLabelRadio == null) {
        break missingId;
      }

      // The root stands for tempRefItemView, so this view cannot be reported missing; only the two
      // child lookups can fail.
      LinearLayout tempRefItemView = (LinearLayout) rootView;

      return new TempRefItemBinding((LinearLayout) rootView, refrigeratorLabel,
          refrigeratorLabelRadio, tempRefItemView);
    }
    // Example: with the radio button absent, id still holds R.id.refrigerator_label_radio from its
    // last assignment, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
