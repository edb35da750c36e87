/*
 * Binds the ambient_modes_view layout, a ConstraintLayout root with one RadioButton. inflate
 * builds the tree and passes it to bind, which returns the holder only if the RadioButton is found
 * and otherwise throws, naming its id.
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

public final class AmbientModesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton drawerModeTxt;

  /**
   * Private, so the RadioButton field is always set by a successful bind.
   */
  private AmbientModesViewBinding(@NonNull ConstraintLayout rootView,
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
  public static AmbientModesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientModesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, even when a parent is
    // given.
    View root = inflater.inflate(R.layout.ambient_modes_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientModesViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.drawerModeTxt;
      RadioButton drawerModeTxt = ViewBindings.findChildViewById(rootView, id);
      if (drawerModeTxt == null) {
        break missingId;
      }

      // Reached only when the single lookup succeeded.
      return new AmbientModesViewBinding((ConstraintLayout) rootView, drawerModeTxt);
    }
    // Yields the package:type/entry name, ending in id/drawerModeTxt here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
