/*
 * Binds the recycler_view_generic layout, a LinearLayout root holding one RecyclerView under
 * rvConcat. Both inflate overloads end in bind, which finds that child and returns the holder, or
 * throws NullPointerException naming the id when it is absent.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class RecyclerViewGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once bind succeeds, since a missing rvConcat makes bind throw instead of returning.
   */
  @NonNull
  public final RecyclerView rvConcat;

  private RecyclerViewGenericBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvConcat) {
    this.rootView = rootView;
    this.rvConcat = rvConcat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here; the parent supplies only layout parameters, and addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewGenericBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The only lookup; its failure routes to the shared error path below.
    missingId: {
      id = R.id.rvConcat;
      RecyclerView rvConcat = ViewBindings.findChildViewById(rootView, id);
      if (rvConcat == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new RecyclerViewGenericBinding((LinearLayout) rootView, rvConcat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
