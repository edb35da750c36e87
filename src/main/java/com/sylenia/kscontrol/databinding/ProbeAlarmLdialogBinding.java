/*
 * Holds typed references to the close image, the RecyclerView and the TextView of the
 * probe_alarm_ldialog layout, whose root must be a ConstraintLayout. Both inflate overloads lead
 * into bind. bind looks up each child by id in a fixed order, then either builds the holder or
 * throws, naming the first id it could not find. The constructor is private, so inflate and bind
 * are the only ways to get an instance.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ProbeAlarmLdialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView grillDlgCloseBtn;

  @NonNull
  public final RecyclerView probeTempList;

  @NonNull
  public final TextView probeTv;

  private ProbeAlarmLdialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView grillDlgCloseBtn, @NonNull RecyclerView probeTempList,
      @NonNull TextView probeTv) {
    this.rootView = rootView;
    this.grillDlgCloseBtn = grillDlgCloseBtn;
    this.probeTempList = probeTempList;
    this.probeTv = probeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProbeAlarmLdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProbeAlarmLdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout
    // parameters and attaching is done by hand below. Passing attachToParent true with a null
    // parent reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.probe_alarm_ldialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProbeAlarmLdialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps out of this labeled block to the error path, with id still holding the
    // id being searched. For example, if the close button is found but probeTempList is not, the
    // message names probeTempList.
    missingId: {
      id = R.id.grillDlgCloseBtn;
      ImageView grillDlgCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (grillDlgCloseBtn == null) {
        break missingId;
      }

      id = R.id.probeTempList;
      RecyclerView probeTempList = ViewBindings.findChildViewById(rootView, id);
      if (probeTempList == null) {
        break missingId;
      }

      id = R.id.probeTv;
      TextView probeTv = ViewBindings.findChildViewById(rootView, id);
      if (probeTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all three children were found.
      return new ProbeAlarmLdialogBinding((ConstraintLayout) rootView, grillDlgCloseBtn,
          probeTempList, probeTv);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
