/*
 * Binds the temp_ref_item_radio layout, whose whole tree is one RadioButton. getRoot and
 * radioButtonNew give back that same button, and bind only casts the root without searching for
 * children.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylenia.kscontrol.R;

public final class TempRefItemRadioBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton radioButtonNew;

  private TempRefItemRadioBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radioButtonNew) {
    this.rootView = rootView;
    this.radioButtonNew = radioButtonNew;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TempRefItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempRefItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the RadioButton root is what comes back; addView attaches it when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.temp_ref_item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempRefItemRadioBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a message naming the parameter; a root that is not a
    // RadioButton fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RadioButton radioButtonNew = (RadioButton) rootView;
    return new TempRefItemRadioBinding((RadioButton) rootView, radioButtonNew);
  }
}
