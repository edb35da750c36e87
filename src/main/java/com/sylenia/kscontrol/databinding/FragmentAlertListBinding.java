/*
 * Binds the fragment_alert_list layout under a LinearLayout root: the emptyView and textTitile
 * text views, a RecyclerView named list and a seperator view. inflate loads the layout and hands
 * its root to bind, which finds the four ids in that order and builds the binding only when all
 * four exist. Otherwise bind throws a NullPointerException with the first missing id's resource
 * name.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentAlertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as plain View, so any widget with the seperator id satisfies the lookup and no narrowing
   * cast applies to it.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final TextView textTitile;

  private FragmentAlertListBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView,
      @NonNull RecyclerView list, @NonNull View seperator, @NonNull TextView textTitile) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.list = list;
    this.seperator = seperator;
    this.textTitile = textTitile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      // The lookup result is assigned to RecyclerView, so a view of another class under the list
      // id throws ClassCastException here rather than reporting a missing id.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.textTitile;
      TextView textTitile = ViewBindings.findChildViewById(rootView, id);
      if (textTitile == null) {
        break missingId;
      }

      return new FragmentAlertListBinding((LinearLayout) rootView, emptyView, list, seperator,
          textTitile);
    }
    // Reached only by a break; the name comes from the id left by whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
