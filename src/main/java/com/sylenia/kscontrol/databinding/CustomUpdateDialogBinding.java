/*
 * Binds custom_update_dialog, a ConstraintLayout holding two AppCompatButtons, skipBtn and
 * tryagainBtn. Both inflate overloads end in bind, which looks up each button by ID in that order.
 * bind either builds the binding or throws a NullPointerException naming the first missing ID.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class CustomUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton skipBtn;

  @NonNull
  public final AppCompatButton tryagainBtn;

  private CustomUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton skipBtn, @NonNull AppCompatButton tryagainBtn) {
    this.rootView = rootView;
    this.skipBtn = skipBtn;
    this.tryagainBtn = tryagainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is returned standalone with no layout
    // parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id identifies the button that could not
    // be found. tryagainBtn is only checked once skipBtn is present.
    missingId: {
      id = R.id.skipBtn;
      AppCompatButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.tryagainBtn;
      AppCompatButton tryagainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryagainBtn == null) {
        break missingId;
      }

      return new CustomUpdateDialogBinding((ConstraintLayout) rootView, skipBtn, tryagainBtn);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
