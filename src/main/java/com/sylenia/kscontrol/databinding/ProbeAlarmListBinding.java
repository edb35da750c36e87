/*
 * Binds the probe_alarm_list layout, a ConstraintLayout root with a LinearLayout, a generic View,
 * a TextView and a RadioButton. The inflate overloads produce the root and pass it to bind. bind
 * checks the four ids in declaration order and stops at the first one absent. On success every
 * public field is non-null, so callers can use them without checks.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ProbeAlarmListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLl;

  /**
   * Declared as plain View, so the lookup accepts whatever widget type carries container_v in the
   * layout.
   */
  @NonNull
  public final View containerV;

  @NonNull
  public final TextView grillAOption;

  @NonNull
  public final RadioButton selectionRadioButton;

  private ProbeAlarmListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLl, @NonNull View containerV,
      @NonNull TextView grillAOption, @NonNull RadioButton selectionRadioButton) {
    this.rootView = rootView;
    this.containerLl = containerLl;
    this.containerV = containerV;
    this.grillAOption = grillAOption;
    this.selectionRadioButton = selectionRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProbeAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProbeAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout parameters. addView is then called
    // only when asked, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.probe_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProbeAlarmListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so when a view is missing the break leaves exactly that
    // id for the message. Later views are not searched once one fails.
    missingId: {
      id = R.id.container_ll;
      LinearLayout containerLl = ViewBindings.findChildViewById(rootView, id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.container_v;
      View containerV = ViewBindings.findChildViewById(rootView, id);
      if (containerV == null) {
        break missingId;
      }

      id = R.id.grillAOption;
      TextView grillAOption = ViewBindings.findChildViewById(rootView, id);
      if (grillAOption == null) {
        break missingId;
      }

      id = R.id.selectionRadioButton;
      RadioButton selectionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectionRadioButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another root type throws
      // ClassCastException after the lookups succeed.
      return new ProbeAlarmListBinding((ConstraintLayout) rootView, containerLl, containerV,
          grillAOption, selectionRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
