/*
 * Binds the update_custom_dialog layout, a ConstraintLayout root holding two required
 * AppCompatButton views, skipBtn and tryagainBtn. inflate produces the tree and passes the root to
 * bind, which finds skip_btn and then tryagain_btn. The binding is built only when both exist;
 * otherwise bind throws a NullPointerException that names the first missing id. The class attaches
 * no click handling, so callers reach the buttons through these fields.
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

public final class UpdateCustomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton skipBtn;

  @NonNull
  public final AppCompatButton tryagainBtn;

  private UpdateCustomDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static UpdateCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent, and parent only supplies layout
    // params. Attaching is done afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.update_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateCustomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.skip_btn;
      AppCompatButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.tryagain_btn;
      AppCompatButton tryagainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryagainBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UpdateCustomDialogBinding((ConstraintLayout) rootView, skipBtn, tryagainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
