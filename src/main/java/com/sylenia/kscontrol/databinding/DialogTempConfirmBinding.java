/*
 * Gives typed access to the dialog_temp_confirm layout: a LinearLayout root with three TextViews,
 * dg, mainTemp and scale. The inflate overloads create the layout and pass its root to bind, and
 * bind can also be called on an existing tree. bind checks the three children in order and throws
 * a NullPointerException naming the first missing one, so a returned instance never holds a null
 * view.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DialogTempConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dg;

  @NonNull
  public final TextView mainTemp;

  /**
   * Its id comes from the me.relex.circleindicator package's R class, not the app's R used for dg
   * and mainTemp.
   */
  @NonNull
  public final TextView scale;

  private DialogTempConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView dg,
      @NonNull TextView mainTemp, @NonNull TextView scale) {
    this.rootView = rootView;
    this.dg = dg;
    this.mainTemp = mainTemp;
    this.scale = scale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTempConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTempConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root instead of the parent; addView below
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_temp_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTempConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Search order is dg, mainTemp, scale; if mainTemp and scale are both missing, the message
    // names mainTemp.
    missingId: {
      id = R.id.dg;
      TextView dg = ViewBindings.findChildViewById(rootView, id);
      if (dg == null) {
        break missingId;
      }

      id = R.id.mainTemp;
      TextView mainTemp = ViewBindings.findChildViewById(rootView, id);
      if (mainTemp == null) {
        break missingId;
      }

      id = me.relex.circleindicator.R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogTempConfirmBinding((LinearLayout) rootView, dg, mainTemp, scale);
    }
    // Turns the missing id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
