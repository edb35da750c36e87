/*
 * View binding for activity_schedule_success. inflate inflates the layout unattached and passes
 * the root to bind. bind finds the image, the two texts and the done button by id and builds the
 * binding only when all four exist, naming the first missing id otherwise.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityScheduleSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView orderStatusImage;

  @NonNull
  public final TextView orderStatusSubtitleText;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final Button rescheduleSuccessDone;

  private ActivityScheduleSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView orderStatusImage, @NonNull TextView orderStatusSubtitleText,
      @NonNull TextView orderStatusText, @NonNull Button rescheduleSuccessDone) {
    this.rootView = rootView;
    this.orderStatusImage = orderStatusImage;
    this.orderStatusSubtitleText = orderStatusSubtitleText;
    this.orderStatusText = orderStatusText;
    this.rescheduleSuccessDone = rescheduleSuccessDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is true, and the parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_schedule_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared. A failed lookup leaves id on that view
    // and jumps past the return to the error below.
    missingId: {
      id = R.id.order_status_image;
      // The search covers the root's children and their descendants, not the root itself.
      ImageView orderStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusImage == null) {
        break missingId;
      }

      id = R.id.order_status_subtitle_text;
      TextView orderStatusSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusSubtitleText == null) {
        break missingId;
      }

      id = R.id.order_status_text;
      TextView orderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = R.id.reschedule_success_done;
      Button rescheduleSuccessDone = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleSuccessDone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityScheduleSuccessBinding((ConstraintLayout) rootView, orderStatusImage,
          orderStatusSubtitleText, orderStatusText, rescheduleSuccessDone);
    }
    // The message carries the full resource name, such as
    // "com.sylenia.kscontrol:id/reschedule_success_done", so the absent view is easy to find in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
