/*
 * Gives typed access to the drawer_modes_view layout: a ConstraintLayout root holding one
 * RadioButton. The inflate overloads build the layout and pass the root to bind. bind finds the
 * button and throws a NullPointerException naming its id if it is missing.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DrawerModesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton drawerModeTxt;

  private DrawerModesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton drawerModeTxt) {
    this.rootView = rootView;
    this.drawerModeTxt = drawerModeTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerModesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerModesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root; the optional addView below attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_modes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerModesViewBinding bind(@NonNull View rootView) {
    // Assigned only in the miss branch, which is the only path that leaves the block and reaches
    // the read below.
    int id;
    missingId: {
      // With a single child, the id is passed straight to the lookup and copied into id only when
      // the view is absent.
      RadioButton drawerModeTxt = ViewBindings.findChildViewById(rootView, R.id.drawerModeTxt);
      if (drawerModeTxt == null) {
        id = R.id.drawerModeTxt;
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DrawerModesViewBinding((ConstraintLayout) rootView, drawerModeTxt);
    }
    // Turns the missing id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
