/*
 * Binds the schdule_ap_dialog layout: a ConstraintLayout root with an image, two AppCompatButtons,
 * an EditText and two TextViews. inflate builds the view tree and passes the root to bind. bind
 * resolves the six ids in a fixed order and stops at the first one missing, putting that id's
 * resource name in a NullPointerException. Because the constructor is private, every instance
 * comes from bind with all six fields non-null.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class SchduleApDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCa;

  /**
   * Both buttons are AppCompatButton, so the views behind scheduleAPBtn and scheduleResetBtn must
   * be of that type or a subclass.
   */
  @NonNull
  public final AppCompatButton scheduleAPBtn;

  @NonNull
  public final EditText scheduleET;

  @NonNull
  public final AppCompatButton scheduleResetBtn;

  @NonNull
  public final TextView timerSubtitleTv;

  @NonNull
  public final TextView timerTitleTv;

  private SchduleApDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCa,
      @NonNull AppCompatButton scheduleAPBtn, @NonNull EditText scheduleET,
      @NonNull AppCompatButton scheduleResetBtn, @NonNull TextView timerSubtitleTv,
      @NonNull TextView timerTitleTv) {
    this.rootView = rootView;
    this.imageCa = imageCa;
    this.scheduleAPBtn = scheduleAPBtn;
    this.scheduleET = scheduleET;
    this.scheduleResetBtn = scheduleResetBtn;
    this.timerSubtitleTv = timerSubtitleTv;
    this.timerTitleTv = timerTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchduleApDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchduleApDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; attachment happens below only when requested. With
    // attachToParent true, a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.schdule_ap_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchduleApDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is imageCa, scheduleAPBtn, scheduleET, scheduleResetBtn, timerSubtitleTv,
    // timerTitleTv. For example, if scheduleET is absent, the break leaves id as R.id.scheduleET,
    // the message names it, and the last three views are not searched.
    missingId: {
      id = R.id.imageCa;
      ImageView imageCa = ViewBindings.findChildViewById(rootView, id);
      if (imageCa == null) {
        break missingId;
      }

      id = R.id.scheduleAPBtn;
      AppCompatButton scheduleAPBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAPBtn == null) {
        break missingId;
      }

      id = R.id.scheduleET;
      EditText scheduleET = ViewBindings.findChildViewById(rootView, id);
      if (scheduleET == null) {
        break missingId;
      }

      id = R.id.scheduleResetBtn;
      AppCompatButton scheduleResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleResetBtn == null) {
        break missingId;
      }

      id = R.id.timerSubtitleTv;
      TextView timerSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSubtitleTv == null) {
        break missingId;
      }

      id = R.id.timerTitleTv;
      TextView timerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timerTitleTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new SchduleApDialogBinding((ConstraintLayout) rootView, imageCa, scheduleAPBtn,
          scheduleET, scheduleResetBtn, timerSubtitleTv, timerTitleTv);
    }
    // The numeric id is converted to its resource name so the exception identifies the absent view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
