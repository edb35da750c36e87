/*
 * Binds the breakdown_view layout, whose LinearLayout root holds an icon and two text views for a
 * title and a total. inflate builds the view tree and hands it to bind. bind resolves the three
 * children by ID in icon, title, total order and throws an exception naming the first one that is
 * missing.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class BreakdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView amcRepairIcon;

  @NonNull
  public final TextView breakdownTitle;

  @NonNull
  public final TextView breakdownTotal;

  private BreakdownViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView amcRepairIcon,
      @NonNull TextView breakdownTitle, @NonNull TextView breakdownTotal) {
    this.rootView = rootView;
    this.amcRepairIcon = amcRepairIcon;
    this.breakdownTitle = breakdownTitle;
    this.breakdownTotal = breakdownTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreakdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreakdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.breakdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreakdownViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the ID that was being searched.
    missingId: {
      id = R.id.amc_repair_icon;
      ImageView amcRepairIcon = ViewBindings.findChildViewById(rootView, id);
      if (amcRepairIcon == null) {
        break missingId;
      }

      id = R.id.breakdown_title;
      TextView breakdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (breakdownTitle == null) {
        break missingId;
      }

      id = R.id.breakdown_total;
      TextView breakdownTotal = ViewBindings.findChildViewById(rootView, id);
      if (breakdownTotal == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the bound view is not a LinearLayout.
      return new BreakdownViewBinding((LinearLayout) rootView, amcRepairIcon, breakdownTitle,
          breakdownTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
