/*
 * Gives typed access to the views of the fragment_step_first1 layout. Both inflate overloads build
 * the tree from that layout and hand its root to bind, and bind can also be called on a root that
 * was inflated elsewhere. bind looks up twelve required child views by id and stops at the first
 * one that is absent, throwing an exception that names it. When all twelve are found, it passes
 * them and the root, cast to ConstraintLayout, to the private constructor. All fields are final,
 * so a binding shows the tree as it was when it was bound.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentStepFirst1Binding implements ViewBinding {
  /**
   * The layout root handed to bind, kept for getRoot. Unlike the public fields, it is not found by
   * id; bind only casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableSlotTv;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ConstraintLayout constraintDL;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final RelativeLayout headerLinearLay;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar mainToolbarDate;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView timeslotList;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentStepFirst1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableSlotTv, @NonNull ImageView avatarImageView,
      @NonNull TextView confirmBtn, @NonNull ConstraintLayout constraintDL,
      @NonNull TextView dateTimeTv, @NonNull TextView errorMessage,
      @NonNull RelativeLayout headerLinearLay, @NonNull LinearLayout layout,
      @NonNull Toolbar mainToolbarDate, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView timeslotList, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.availableSlotTv = availableSlotTv;
    this.avatarImageView = avatarImageView;
    this.confirmBtn = confirmBtn;
    this.constraintDL = constraintDL;
    this.dateTimeTv = dateTimeTv;
    this.errorMessage = errorMessage;
    this.headerLinearLay = headerLinearLay;
    this.layout = layout;
    this.mainToolbarDate = mainToolbarDate;
    this.nestedScrollView = nestedScrollView;
    this.timeslotList = timeslotList;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepFirst1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped and the caller must attach and size the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepFirst1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because the inflater would then return parent
    // instead of the new root and bind would search the wrong view. parent is still passed so that
    // the root gets layout params matching it.
    View root = inflater.inflate(R.layout.fragment_step_first1, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepFirst1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break out of this block leaves id
    // naming the first missing view. Checks run in the order shown and stop at the first miss. If
    // date_time_tv is absent, the seven lookups after it never run and the message names
    // date_time_tv.
    missingId: {
      id = R.id.available_slot_tv;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // routes to the exception after this block.
      TextView availableSlotTv = ViewBindings.findChildViewById(rootView, id);
      if (availableSlotTv == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.constraintDL;
      ConstraintLayout constraintDL = ViewBindings.findChildViewById(rootView, id);
      if (constraintDL == null) {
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

      id = R.id.headerLinearLay;
      RelativeLayout headerLinearLay = ViewBindings.findChildViewById(rootView, id);
      if (headerLinearLay == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.main_toolbar_date;
      Toolbar mainToolbarDate = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarDate == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.timeslotList;
      RecyclerView timeslotList = ViewBindings.findChildViewById(rootView, id);
      if (timeslotList == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException. This
      // happens when bind gets the root of a different layout that still contains all twelve ids.
      return new FragmentStepFirst1Binding((ConstraintLayout) rootView, availableSlotTv,
          avatarImageView, confirmBtn, constraintDL, dateTimeTv, errorMessage, headerLinearLay,
          layout, mainToolbarDate, nestedScrollView, timeslotList, toolbarTitle);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName turns that
    // number into a readable name such as com.sylenia.kscontrol:id/confirm_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
