/*
 * Binds the slots_item_new layout, a ConstraintLayout root with four required TextViews:
 * slotsItemsTv and timeslot1 to timeslot3. inflate creates the view tree and passes its root to
 * bind, which resolves the four children in that order. bind either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so one binding
 * always refers to the same views.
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

public final class SlotsItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slotsItemsTv;

  @NonNull
  public final TextView timeslot1;

  @NonNull
  public final TextView timeslot2;

  @NonNull
  public final TextView timeslot3;

  private SlotsItemNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView slotsItemsTv,
      @NonNull TextView timeslot1, @NonNull TextView timeslot2, @NonNull TextView timeslot3) {
    this.rootView = rootView;
    this.slotsItemsTv = slotsItemsTv;
    this.timeslot1 = timeslot1;
    this.timeslot2 = timeslot2;
    this.timeslot3 = timeslot3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotsItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotsItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the call return the inflated root, while parent still shapes its layout
    // params. Attaching is done separately below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.slots_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotsItemNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; if timeslot2 and timeslot3 are both absent, only timeslot2 is
      // reported, because the first break ends the search.
      id = R.id.slots_items_tv;
      TextView slotsItemsTv = ViewBindings.findChildViewById(rootView, id);
      if (slotsItemsTv == null) {
        break missingId;
      }

      id = R.id.timeslot1;
      TextView timeslot1 = ViewBindings.findChildViewById(rootView, id);
      if (timeslot1 == null) {
        break missingId;
      }

      id = R.id.timeslot2;
      TextView timeslot2 = ViewBindings.findChildViewById(rootView, id);
      if (timeslot2 == null) {
        break missingId;
      }

      id = R.id.timeslot3;
      TextView timeslot3 = ViewBindings.findChildViewById(rootView, id);
      if (timeslot3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SlotsItemNewBinding((ConstraintLayout) rootView, slotsItemsTv, timeslot1,
          timeslot2, timeslot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
