/*
 * Binds the work_in_progress layout, a RelativeLayout root with a TextView, emptyView, and an
 * ImageView, workInProgressBack. inflate creates the tree and hands its root to bind, which finds
 * empty_view and then work_in_progress_back. bind throws with the first missing id's resource
 * name; if both views are present, the binding holds them with the root in final fields.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class WorkInProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView workInProgressBack;

  private WorkInProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyView,
      @NonNull ImageView workInProgressBack) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.workInProgressBack = workInProgressBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root, not parent; attachment follows below and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.work_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkInProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.work_in_progress_back;
      ImageView workInProgressBack = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressBack == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new WorkInProgressBinding((RelativeLayout) rootView, emptyView, workInProgressBack);
    }
    // Reached only through break; id holds whichever of the two ids was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
