/*
 * Binds the customview layout, a LinearLayout with a cancelIV ImageView and a dialogMesgTv
 * TextView. Inflation passes the new root to bind, which resolves both children by ID and only
 * then creates the binding. Both public fields are therefore non-null on any returned instance.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class CustomviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIV;

  @NonNull
  public final TextView dialogMesgTv;

  private CustomviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelIV,
      @NonNull TextView dialogMesgTv) {
    this.rootView = rootView;
    this.cancelIV = cancelIV;
    this.dialogMesgTv = dialogMesgTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. If attachToParent is true the root is added to parent
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.customview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewBinding bind(@NonNull View rootView) {
    int id;
    // A miss on cancelIV breaks out before dialogMesgTv is searched, so the error reports cancelIV
    // even when both are absent.
    missingId: {
      id = R.id.cancelIV;
      ImageView cancelIV = ViewBindings.findChildViewById(rootView, id);
      if (cancelIV == null) {
        break missingId;
      }

      id = R.id.dialogMesgTv;
      TextView dialogMesgTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMesgTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new CustomviewBinding((LinearLayout) rootView, cancelIV, dialogMesgTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
