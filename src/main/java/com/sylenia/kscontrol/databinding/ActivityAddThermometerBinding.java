/*
 * Binds the add-thermometer layout, which exposes no child views: the binding holds only its
 * ConstraintLayout root. inflate builds the layout and passes it to bind, which wraps it without
 * any id lookups.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylenia.kscontrol.R;

public final class ActivityAddThermometerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAddThermometerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddThermometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddThermometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_thermometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddThermometerBinding bind(@NonNull View rootView) {
    // With nothing to look up, this explicit check is the only guard against a null root before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityAddThermometerBinding((ConstraintLayout) rootView);
  }
}
