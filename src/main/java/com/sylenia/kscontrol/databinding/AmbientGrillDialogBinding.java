/*
 * Gives typed access to the ambient_grill_dialog layout, which has a ConstraintLayout root holding
 * a RecyclerView and an ImageView. Both inflate overloads route the new tree through bind. bind
 * finds the two children in order, and a missing child makes it throw with that child's resource
 * name.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class AmbientGrillDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ambientGTList;

  @NonNull
  public final ImageView grillDlgCloseBtn;

  /**
   * Only reachable from bind, so both fields are known to be non-null.
   */
  private AmbientGrillDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ambientGTList, @NonNull ImageView grillDlgCloseBtn) {
    this.rootView = rootView;
    this.ambientGTList = ambientGTList;
    this.grillDlgCloseBtn = grillDlgCloseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientGrillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The dialog root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientGrillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is handled below, and only when
    // attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.ambient_grill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientGrillDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out here, skipping the return, and id names the view that was not
    // found.
    missingId: {
      id = R.id.ambientGTList;
      RecyclerView ambientGTList = ViewBindings.findChildViewById(rootView, id);
      if (ambientGTList == null) {
        break missingId;
      }

      id = R.id.grillDlgCloseBtn;
      ImageView grillDlgCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (grillDlgCloseBtn == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new AmbientGrillDialogBinding((ConstraintLayout) rootView, ambientGTList,
          grillDlgCloseBtn);
    }
    // For example, a missing grillDlgCloseBtn yields a message ending in id/grillDlgCloseBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
