/*
 * Wraps a layout with a ConstraintLayout root and no bound children, so the binding holds only
 * that root. Both inflate overloads end in bind, which checks the given view, casts it and returns
 * it wrapped.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylenia.kscontrol.R;

public final class ActivityDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDiagnosticsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticsBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard. A null root fails here
    // with the message "rootView" rather than later, at first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ActivityDiagnosticsBinding((ConstraintLayout) rootView);
  }
}
