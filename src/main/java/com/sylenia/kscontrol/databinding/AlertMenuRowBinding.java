/*
 * Holds the views of the alert_menu_row layout, a LinearLayout row with a title, an Iconify
 * IconTextView toggle, a content area and an error container. The inflate overloads build the row
 * and pass it to bind, which looks up the four children in order. bind returns the holder only if
 * all four exist and otherwise throws, naming the first missing id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.joanzapata.iconify.widget.IconTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class AlertMenuRowBinding implements ViewBinding {
  /**
   * The row's root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final IconTextView alertToggleButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout errorContainer;

  /**
   * Only bind creates instances, after confirming each view is present.
   */
  private AlertMenuRowBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull IconTextView alertToggleButton, @NonNull LinearLayout content,
      @NonNull FrameLayout errorContainer) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.alertToggleButton = alertToggleButton;
    this.content = content;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated detached, with no parent layout params, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.alert_menu_row, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMenuRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps past the return, and id then still holds the id that was not found.
    missingId: {
      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alert_toggle_button;
      IconTextView alertToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (alertToggleButton == null) {
        break missingId;
      }

      // This id is read from the Lottie library's R class, not the app's. The lookup succeeds only
      // if the layout uses that same id value.
      id = com.airbnb.lottie.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a wrongly typed root is detected
      // last.
      return new AlertMenuRowBinding((LinearLayout) rootView, alertTitle, alertToggleButton, content,
          errorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
