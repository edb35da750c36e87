/*
 * Binds the fragment_annual_maintenance_cost layout under a LinearLayout root. Its containers, a
 * cost text view, a plain view and a PieChart from com.github.mikephil.charting become typed
 * fields. inflate loads the layout and passes its root to bind, which looks up the eight ids in
 * field order and constructs the binding only when none is missing. The first absent id is
 * reported by name in a NullPointerException.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.sylenia.kscontrol.R;

public final class FragmentAnnualMaintenanceCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amcBreakupView;

  @NonNull
  public final TextView amcMaintenanceCostTv;

  @NonNull
  public final RelativeLayout annualMaintenanceCostLl;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final PieChart pieChart;

  /**
   * Declared as plain View, so the view under viewI may be any widget and is never cast to a
   * narrower type.
   */
  @NonNull
  public final View viewI;

  /**
   * Private and called only from bind, so every argument reaching it has already passed a null
   * check.
   */
  private FragmentAnnualMaintenanceCostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout amcBreakupView, @NonNull TextView amcMaintenanceCostTv,
      @NonNull RelativeLayout annualMaintenanceCostLl, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull PieChart pieChart,
      @NonNull View viewI) {
    this.rootView = rootView;
    this.amcBreakupView = amcBreakupView;
    this.amcMaintenanceCostTv = amcMaintenanceCostTv;
    this.annualMaintenanceCostLl = annualMaintenanceCostLl;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.pieChart = pieChart;
    this.viewI = viewI;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnualMaintenanceCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnualMaintenanceCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout root,
    // which bind needs for its lookups and its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_annual_maintenance_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnualMaintenanceCostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amcBreakupView;
      LinearLayout amcBreakupView = ViewBindings.findChildViewById(rootView, id);
      if (amcBreakupView == null) {
        break missingId;
      }

      // The id mixes underscores and camel case, and the field joins it into amcMaintenanceCostTv.
      id = R.id.amc_maintenanceCostTv;
      TextView amcMaintenanceCostTv = ViewBindings.findChildViewById(rootView, id);
      if (amcMaintenanceCostTv == null) {
        break missingId;
      }

      id = R.id.annual_maintenance_cost_ll;
      RelativeLayout annualMaintenanceCostLl = ViewBindings.findChildViewById(rootView, id);
      if (annualMaintenanceCostLl == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // Assigned as PieChart, so a view of another class under this id fails with
      // ClassCastException, not with the missing-view message.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.viewI;
      View viewI = ViewBindings.findChildViewById(rootView, id);
      if (viewI == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAnnualMaintenanceCostBinding((LinearLayout) rootView, amcBreakupView,
          amcMaintenanceCostTv, annualMaintenanceCostLl, ll1, ll2, ll3, pieChart, viewI);
    }
    // Only a break reaches here, and id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
