/*
 * Binds the cycle-settings layout, rooted in a LinearLayout, to its close button and list view.
 * inflate builds the tree and passes the root to bind, which finds both children by id and returns
 * a binding only when both exist, otherwise throwing a NullPointerException with the missing id's
 * resource name.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.joanzapata.iconify.widget.IconTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentCyclceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView closeButton;

  @NonNull
  public final ListView cycleList;

  private FragmentCyclceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView closeButton, @NonNull ListView cycleList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cycleList = cycleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCyclceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCyclceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done separately so that the inflated
    // root, not the parent, reaches bind, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_cyclce_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCyclceSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // close_button is checked first, so when both views are missing the exception names
      // close_button.
      id = R.id.close_button;
      IconTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cycle_list;
      ListView cycleList = ViewBindings.findChildViewById(rootView, id);
      if (cycleList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentCyclceSettingsBinding((LinearLayout) rootView, closeButton, cycleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
