/*
 * Gives typed access to the views of the fragment_step_first layout. The inflate overloads create
 * that layout and pass its root to bind, and bind can also be called directly on an existing root.
 * bind resolves thirteen required child views by id, one after another. The first one missing ends
 * the search with an exception that names its id. If none is missing, bind builds the binding
 * through the private constructor, with the root cast to ConstraintLayout. Each reference is
 * captured once, so later changes to the tree are not reflected here.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sylenia.kscontrol.R;

public final class FragmentStepFirstBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same object given to bind and is not searched for by
   * id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alternateDyTv;

  @NonNull
  public final MaterialButton arrowLeftBtn;

  @NonNull
  public final MaterialButton arrowRightBtn;

  @NonNull
  public final MaterialButton availabilityDateTv;

  @NonNull
  public final TextView availableSlotTv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout slotsContainer;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, and only after all thirteen lookups succeed, so no field is ever null.
   */
  private FragmentStepFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alternateDyTv, @NonNull MaterialButton arrowLeftBtn,
      @NonNull MaterialButton arrowRightBtn, @NonNull MaterialButton availabilityDateTv,
      @NonNull TextView availableSlotTv, @NonNull TextView confirmBtn, @NonNull TextView dateTimeTv,
      @NonNull TextView errorMessage, @NonNull ConstraintLayout frameLayout,
      @NonNull Toolbar mainToolbar, @NonNull View separatorView,
      @NonNull LinearLayout slotsContainer, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.alternateDyTv = alternateDyTv;
    this.arrowLeftBtn = arrowLeftBtn;
    this.arrowRightBtn = arrowRightBtn;
    this.availabilityDateTv = availabilityDateTv;
    this.availableSlotTv = availableSlotTv;
    this.confirmBtn = confirmBtn;
    this.dateTimeTv = dateTimeTv;
    this.errorMessage = errorMessage;
    this.frameLayout = frameLayout;
    this.mainToolbar = mainToolbar;
    this.separatorView = separatorView;
    this.slotsContainer = slotsContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params can be generated for the root, so its layout_ attributes
    // have no effect until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than parent.
    // parent is used only to give the root suitable layout params; attaching, if asked for,
    // happens on the next line.
    View root = inflater.inflate(R.layout.fragment_step_first, parent, false);
    // attachToParent set to true with a null parent makes addView throw, even though parent is
    // marked @Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each lookup means that after any break, id still refers to the view that
    // was not found. The search order is fixed and short-circuits. For example, a layout lacking
    // arrow_right_btn fails on the third lookup, and the ten lookups after it are skipped.
    missingId: {
      id = R.id.alternate_dy_tv;
      TextView alternateDyTv = ViewBindings.findChildViewById(rootView, id);
      if (alternateDyTv == null) {
        break missingId;
      }

      id = R.id.arrow_left_btn;
      // The result of the generic lookup is cast to MaterialButton on assignment, so a view of
      // another class under this id throws ClassCastException here instead of taking the
      // missing-id path. The same holds for availability_date_tv.
      MaterialButton arrowLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftBtn == null) {
        break missingId;
      }

      id = R.id.arrow_right_btn;
      MaterialButton arrowRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightBtn == null) {
        break missingId;
      }

      id = R.id.availability_date_tv;
      MaterialButton availabilityDateTv = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDateTv == null) {
        break missingId;
      }

      id = R.id.available_slot_tv;
      TextView availableSlotTv = ViewBindings.findChildViewById(rootView, id);
      if (availableSlotTv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.date_time_tv;
      TextView dateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTv == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.separator_view;
      // Typed as plain View, so any view class carrying separator_view passes this step. A null is
      // the only failure.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.slots_container;
      LinearLayout slotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout. Any other root class throws
      // ClassCastException even though every child was found.
      return new FragmentStepFirstBinding((ConstraintLayout) rootView, alternateDyTv, arrowLeftBtn,
          arrowRightBtn, availabilityDateTv, availableSlotTv, confirmBtn, dateTimeTv, errorMessage,
          frameLayout, mainToolbar, separatorView, slotsContainer, toolbarTitle);
    }
    // Only a break reaches here, so id is the unresolved one. Its resource name, for example
    // com.sylenia.kscontrol:id/slots_container, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
