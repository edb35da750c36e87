/*
 * Gives typed access to the slots_item layout, a ConstraintLayout root holding one required
 * TextView, slotsItemTv. inflate creates the views and delegates to bind, which finds the TextView
 * by id and either returns a binding or throws naming the missing id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class SlotsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slotsItemTv;

  private SlotsItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView slotsItemTv) {
    this.rootView = rootView;
    this.slotsItemTv = slotsItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root; addView then attaches it on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slots_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.slots_item_tv;
      TextView slotsItemTv = ViewBindings.findChildViewById(rootView, id);
      if (slotsItemTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new SlotsItemBinding((ConstraintLayout) rootView, slotsItemTv);
    }
    // Reached only through break, when slots_item_tv was not found; the id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
