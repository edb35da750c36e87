/*
 * Wraps the date_time_slot_item layout, a ConstraintLayout root holding a horizontal scroll view
 * and a text view, and exposes both children as typed fields. The inflate overloads create the
 * layout and pass its root to bind. bind looks up each child and throws a NullPointerException
 * naming the first absent id, so an instance always holds both views.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DateTimeSlotItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView slotsItemsTv;

  private DateTimeSlotItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView slotsItemsTv) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.slotsItemsTv = slotsItemsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root, which bind needs; attaching is
    // done by addView afterwards, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.date_time_slot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeSlotItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // scrollView is checked before slotsItemsTv, so if both are missing the message names
    // scrollView.
    missingId: {
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slots_items_tv;
      TextView slotsItemsTv = ViewBindings.findChildViewById(rootView, id);
      if (slotsItemsTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new DateTimeSlotItemBinding((ConstraintLayout) rootView, scrollView, slotsItemsTv);
    }
    // The missing id is turned into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
