/*
 * Gives typed access to the activity_slots_availability layout, whose ConstraintLayout root is the
 * only view it exposes. Both inflate overloads build the view tree and then call bind. bind looks
 * up no child views: it casts the root once and uses that cast for both fields.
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

public final class ActivitySlotsAvailabilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout slotsActivityFragmentContainer;

  private ActivitySlotsAvailabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slotsActivityFragmentContainer) {
    this.rootView = rootView;
    this.slotsActivityFragmentContainer = slotsActivityFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlotsAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlotsAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false, so parent only supplies layout
    // parameters and the attach is done by addView below. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_slots_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlotsAvailabilityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    ConstraintLayout slotsActivityFragmentContainer = (ConstraintLayout) rootView;

    return new ActivitySlotsAvailabilityBinding((ConstraintLayout) rootView,
        slotsActivityFragmentContainer);
  }
}
