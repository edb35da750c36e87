/*
 * Gives typed access to the dialog_onboarding_box layout: a ConstraintLayout root holding a cancel
 * button, a confirm button and a RecyclerView. The inflate overloads build the layout and pass its
 * root to bind, which is also usable on a view tree inflated elsewhere. bind checks all three
 * children in a fixed order and throws on the first missing one. A returned instance therefore
 * always carries all three views, and callers can attach listeners and an adapter without null
 * checks.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DialogOnboardingBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are AppCompatButton, so a layout entry of another button class fails the lookup
   * with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final RecyclerView dialogRecyclerView;

  private DialogOnboardingBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull AppCompatButton confirmBtn,
      @NonNull RecyclerView dialogRecyclerView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.dialogRecyclerView = dialogRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnboardingBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnboardingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the dialog root rather than the parent; attaching is a
    // separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_onboarding_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnboardingBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run cancelBtn, confirmBtn, dialog_recycler_view; with both buttons missing, the
    // message names cancelBtn, because id is updated before each search.
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view;
      RecyclerView dialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must also be a ConstraintLayout for
      // this cast.
      return new DialogOnboardingBoxBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          dialogRecyclerView);
    }
    // Converts the failing numeric id to its package:type/name name so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
