/*
 * Binds the badge layout, which is merged into a caller-supplied parent instead of having its own
 * root, so the parent itself becomes the binding's root.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

import java.util.Objects;

public final class LayoutBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View notificationsBadge;

  private LayoutBadgeBinding(@NonNull View rootView, @NonNull View notificationsBadge) {
    this.rootView = rootView;
    this.notificationsBadge = notificationsBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so bind then searches the
    // parent for the badge view. Each call appends a fresh copy of the layout's views to parent.
    inflater.inflate(R.layout.layout_badge, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBadgeBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    missingId: {
      View notificationsBadge = ViewBindings.findChildViewById(rootView, R.id.notifications_badge);
      if (notificationsBadge == null) {
        // Unlike in the other bindings, id is set only after the badge is found missing, and its
        // name is resolved below.
        id = R.id.notifications_badge;
        break missingId;
      }

      return new LayoutBadgeBinding(rootView, notificationsBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
