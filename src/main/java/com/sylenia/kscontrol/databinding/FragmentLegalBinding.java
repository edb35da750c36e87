/*
 * Wraps the fragment_legal layout, whose root is itself a ListView, so the binding holds that
 * single view and no child references; inflate builds the tree, and bind only checks it and casts
 * it.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylenia.kscontrol.R;

public final class FragmentLegalBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  private FragmentLegalBinding(@NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the ListView root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the only check is on rootView itself; the cast below throws
    // ClassCastException if the view is not a ListView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLegalBinding((ListView) rootView);
  }
}
