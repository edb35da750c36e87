/*
 * Gives typed access to the dialog_box layout: a ConstraintLayout root with a RecyclerView and an
 * ImageView. Callers inflate through either overload or pass an existing root to bind. bind finds
 * both children and throws, naming the missing id, if either is absent, so the fields are never
 * null on a returned instance.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DialogBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dialogRecyclerView;

  @NonNull
  public final ImageView imageCa;

  private DialogBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dialogRecyclerView, @NonNull ImageView imageCa) {
    this.rootView = rootView;
    this.dialogRecyclerView = dialogRecyclerView;
    this.imageCa = imageCa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; false makes the inflater return the dialog root,
    // which is attached below when requested.
    View root = inflater.inflate(R.layout.dialog_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search so the break leaves the id that was not found;
    // dialog_recycler_view is reported first if both views are missing.
    missingId: {
      id = R.id.dialog_recycler_view;
      RecyclerView dialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageCA;
      ImageView imageCa = ViewBindings.findChildViewById(rootView, id);
      if (imageCa == null) {
        break missingId;
      }

      // A root of any other class than ConstraintLayout fails this cast with ClassCastException.
      return new DialogBoxBinding((ConstraintLayout) rootView, dialogRecyclerView, imageCa);
    }
    // Resource name of the missing id, in package:type/name form, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
