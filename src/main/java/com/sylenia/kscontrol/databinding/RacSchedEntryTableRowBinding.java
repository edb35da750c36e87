/*
 * Wraps the rac_sched_entry_table_row layout, whose root must be a TableLayout and which exposes
 * no child views. inflate creates the view and bind wraps it, so getRoot is the only access to the
 * layout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylenia.kscontrol.R;

public final class RacSchedEntryTableRowBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  private RacSchedEntryTableRowBinding(@NonNull TableLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RacSchedEntryTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RacSchedEntryTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rac_sched_entry_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RacSchedEntryTableRowBinding bind(@NonNull View rootView) {
    // There are no child lookups that would dereference rootView, and a cast of null succeeds.
    // Without this check a null root would produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TableLayout.
    return new RacSchedEntryTableRowBinding((TableLayout) rootView);
  }
}
