/*
 * Binds the ambient_goption_detail_view layout, whose ConstraintLayout root holds a LinearLayout,
 * a plain View, a TextView and a RadioButton. The inflate overloads create the tree and always
 * finish in bind. bind checks the four ids in a fixed order and returns a holder only when every
 * one is found, so callers can use each field without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class AmbientGoptionDetailViewBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the inflated layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLl;

  /**
   * Typed as plain View, so any view class under container_v satisfies the lookup.
   */
  @NonNull
  public final View containerV;

  @NonNull
  public final TextView grillAOption;

  @NonNull
  public final RadioButton selectionRadioButton;

  /**
   * Private, so field values always come from a successful bind.
   */
  private AmbientGoptionDetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLl, @NonNull View containerV, @NonNull TextView grillAOption,
      @NonNull RadioButton selectionRadioButton) {
    this.rootView = rootView;
    this.containerLl = containerLl;
    this.containerV = containerV;
    this.grillAOption = grillAOption;
    this.selectionRadioButton = selectionRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientGoptionDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientGoptionDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params, while false leaves attaching
    // to the code below.
    View root = inflater.inflate(R.layout.ambient_goption_detail_view, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unconditionally in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientGoptionDetailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return, leaving id set to the lookup that failed.
    missingId: {
      id = R.id.container_ll;
      LinearLayout containerLl = ViewBindings.findChildViewById(rootView, id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.container_v;
      View containerV = ViewBindings.findChildViewById(rootView, id);
      if (containerV == null) {
        break missingId;
      }

      id = R.id.grillAOption;
      TextView grillAOption = ViewBindings.findChildViewById(rootView, id);
      if (grillAOption == null) {
        break missingId;
      }

      id = R.id.selectionRadioButton;
      // A view of another class under this id throws ClassCastException when the result is
      // assigned, rather than producing null.
      RadioButton selectionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectionRadioButton == null) {
        break missingId;
      }

      return new AmbientGoptionDetailViewBinding((ConstraintLayout) rootView, containerLl,
          containerV, grillAOption, selectionRadioButton);
    }
    // Produces a package:type/entry name. For example, a missing grillAOption gives a message
    // ending in id/grillAOption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
