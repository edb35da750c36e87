/*
 * Holds typed references to the views of the activity_scheduler layout, so callers reach them
 * without their own findViewById calls. Both inflate methods build the view tree from that layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order and either
 * returns a filled binding or throws, naming the first id it could not find. Every reference is
 * fixed once bind succeeds, and mainContainer is the root itself rather than a child.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;

public final class ActivitySchedulerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout childConstraint;

  @NonNull
  public final TextInputEditText filledEditText;

  @NonNull
  public final TextInputLayout filledTextInputLayout;

  /**
   * Not found by id: bind casts the root to this type, so this field and getRoot() always return
   * the same view.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final Button scheduleNowBtn;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSecond;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after every
   * lookup has returned a view.
   */
  private ActivitySchedulerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout childConstraint, @NonNull TextInputEditText filledEditText,
      @NonNull TextInputLayout filledTextInputLayout, @NonNull ConstraintLayout mainContainer,
      @NonNull Toolbar mainToolbar, @NonNull Button scheduleNowBtn,
      @NonNull TextView toolbarTitle, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.childConstraint = childConstraint;
    this.filledEditText = filledEditText;
    this.filledTextInputLayout = filledTextInputLayout;
    this.mainContainer = mainContainer;
    this.mainToolbar = mainToolbar;
    this.scheduleNowBtn = scheduleNowBtn;
    this.toolbarTitle = toolbarTitle;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, then adds the root by hand. A non-null parent still
    // lets the root's layout params be built for that parent type, and bind then runs on the same
    // root either way.
    View root = inflater.inflate(R.layout.activity_scheduler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchedulerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.child_Constraint;
      ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint == null) {
        break missingId;
      }

      id = R.id.filled_edit_text;
      TextInputEditText filledEditText = ViewBindings.findChildViewById(rootView, id);
      if (filledEditText == null) {
        break missingId;
      }

      id = R.id.filled_text_input_layout;
      TextInputLayout filledTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (filledTextInputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and it
      // does so before the toolbar lookup is tried.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.schedule_now_btn;
      Button scheduleNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNowBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      return new ActivitySchedulerBinding((ConstraintLayout) rootView, childConstraint,
          filledEditText, filledTextInputLayout, mainContainer, mainToolbar, scheduleNowBtn,
          toolbarTitle, tvSecond);
    }
    // Reached only through a break, so id holds the first lookup that came back null. If
    // filled_edit_text is absent, child_Constraint was found and the message names
    // filled_edit_text, while main_toolbar and later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
