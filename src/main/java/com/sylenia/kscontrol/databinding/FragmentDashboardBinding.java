/*
 * Holds typed references to the views of the fragment_dashboard layout so callers can use them
 * without repeated lookups. A caller gets an instance from one of the inflate overloads, which
 * create the view tree and hand its root to bind, or calls bind directly on a tree that already
 * exists. bind looks up every required child id in a fixed order. It either builds the instance
 * with all of them or throws an exception naming the first id it could not find. After
 * construction each field is final and points at the same view for the life of the binding, and
 * getRoot returns the LinearLayout at the top of the tree.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.PieChart;
import com.sylenia.kscontrol.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every public field is
 * final and non-null because bind builds an instance only after each view has been found.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it receives to LinearLayout, so the layout's
   * root must be one or that cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAppliance;

  @NonNull
  public final LinearLayout amcLl;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout annualMaintenanceCostLl;

  @NonNull
  public final TextView carbonFootprint;

  @NonNull
  public final LinearLayout cfLl;

  @NonNull
  public final TextView city;

  @NonNull
  public final SwipeRefreshLayout dashboardSwipeRefreshLayout;

  @NonNull
  public final TextView dbUserTitle;

  /**
   * Declared as plain View, so any widget class with this id satisfies the lookup; only a missing
   * view can make it fail.
   */
  @NonNull
  public final View dividerCf;

  @NonNull
  public final LinearLayout ecCfLl;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyWelcome;

  @NonNull
  public final LinearLayout energyConsumptionLl;

  @NonNull
  public final TextView errorMsgTv;

  @NonNull
  public final TextView homeEnergyConsumption;

  @NonNull
  public final TextView incompleteInfoTV;

  @NonNull
  public final RecyclerView listView;

  /**
   * Separate from listView and looked up under its own id, so the layout must contain both
   * RecyclerViews for bind to succeed.
   */
  @NonNull
  public final RecyclerView listViewOld;

  @NonNull
  public final ImageView maintancebreakdownImg;

  @NonNull
  public final TextView maintenanceCostTv;

  @NonNull
  public final LinearLayout maintenanceCostll;

  @NonNull
  public final ImageView navDrawer;

  @NonNull
  public final LinearLayout newView;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final LinearLayout oldView;

  @NonNull
  public final LinearLayout onBoardingFlowError;

  @NonNull
  public final LinearLayout onBoardingFlowll;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout reviewContainer;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView todayIcon;

  @NonNull
  public final TextView todayTemp;

  @NonNull
  public final LinearLayout viewAllLess;

  @NonNull
  public final TextView viewAllText;

  @NonNull
  public final Button yesButton;

  /**
   * Private, so the only way to build an instance is through bind, which passes only views it has
   * found under rootView. The constructor stores the references and does no further checks.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAppliance, @NonNull LinearLayout amcLl,
      @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout annualMaintenanceCostLl, @NonNull TextView carbonFootprint,
      @NonNull LinearLayout cfLl, @NonNull TextView city,
      @NonNull SwipeRefreshLayout dashboardSwipeRefreshLayout, @NonNull TextView dbUserTitle,
      @NonNull View dividerCf, @NonNull LinearLayout ecCfLl, @NonNull LinearLayout emptyView,
      @NonNull TextView emptyWelcome, @NonNull LinearLayout energyConsumptionLl,
      @NonNull TextView errorMsgTv, @NonNull TextView homeEnergyConsumption,
      @NonNull TextView incompleteInfoTV, @NonNull RecyclerView listView,
      @NonNull RecyclerView listViewOld, @NonNull ImageView maintancebreakdownImg,
      @NonNull TextView maintenanceCostTv, @NonNull LinearLayout maintenanceCostll,
      @NonNull ImageView navDrawer, @NonNull LinearLayout newView, @NonNull TextView noButton,
      @NonNull LinearLayout oldView, @NonNull LinearLayout onBoardingFlowError,
      @NonNull LinearLayout onBoardingFlowll, @NonNull PieChart pieChart,
      @NonNull RelativeLayout reviewContainer, @NonNull TextView skipButton,
      @NonNull TextView titleView, @NonNull ImageView todayIcon, @NonNull TextView todayTemp,
      @NonNull LinearLayout viewAllLess, @NonNull TextView viewAllText,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.addAppliance = addAppliance;
    this.amcLl = amcLl;
    this.animationView = animationView;
    this.annualMaintenanceCostLl = annualMaintenanceCostLl;
    this.carbonFootprint = carbonFootprint;
    this.cfLl = cfLl;
    this.city = city;
    this.dashboardSwipeRefreshLayout = dashboardSwipeRefreshLayout;
    this.dbUserTitle = dbUserTitle;
    this.dividerCf = dividerCf;
    this.ecCfLl = ecCfLl;
    this.emptyView = emptyView;
    this.emptyWelcome = emptyWelcome;
    this.energyConsumptionLl = energyConsumptionLl;
    this.errorMsgTv = errorMsgTv;
    this.homeEnergyConsumption = homeEnergyConsumption;
    this.incompleteInfoTV = incompleteInfoTV;
    this.listView = listView;
    this.listViewOld = listViewOld;
    this.maintancebreakdownImg = maintancebreakdownImg;
    this.maintenanceCostTv = maintenanceCostTv;
    this.maintenanceCostll = maintenanceCostll;
    this.navDrawer = navDrawer;
    this.newView = newView;
    this.noButton = noButton;
    this.oldView = oldView;
    this.onBoardingFlowError = onBoardingFlowError;
    this.onBoardingFlowll = onBoardingFlowll;
    this.pieChart = pieChart;
    this.reviewContainer = reviewContainer;
    this.skipButton = skipButton;
    this.titleView = titleView;
    this.todayIcon = todayIcon;
    this.todayTemp = todayTemp;
    this.viewAllLess = viewAllLess;
    this.viewAllText = viewAllText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. Without a parent, the
    // inflater creates no layout params for the layout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes are resolved against it, but always passes
    // false for attaching. That way inflate returns the layout root itself and not the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException.
    // The view is added before bind runs, so a bind failure still leaves it attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor call. id is assigned before
    // each lookup, so after a break it still holds the id that was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both add_appliance and city
      // are absent, only add_appliance is reported.
      id = R.id.add_appliance;
      // findChildViewById searches below rootView and returns null when no view carries the id. If
      // a view exists under the id but has an incompatible class, the typed assignment throws
      // ClassCastException here and never reaches the missing-id message.
      ImageView addAppliance = ViewBindings.findChildViewById(rootView, id);
      if (addAppliance == null) {
        break missingId;
      }

      id = R.id.amc_ll;
      LinearLayout amcLl = ViewBindings.findChildViewById(rootView, id);
      if (amcLl == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.annual_maintenance_cost_ll;
      LinearLayout annualMaintenanceCostLl = ViewBindings.findChildViewById(rootView, id);
      if (annualMaintenanceCostLl == null) {
        break missingId;
      }

      id = R.id.carbon_footprint;
      TextView carbonFootprint = ViewBindings.findChildViewById(rootView, id);
      if (carbonFootprint == null) {
        break missingId;
      }

      id = R.id.cf_ll;
      LinearLayout cfLl = ViewBindings.findChildViewById(rootView, id);
      if (cfLl == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.dashboard_swipe_refresh_layout;
      SwipeRefreshLayout dashboardSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.db_user_title;
      TextView dbUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (dbUserTitle == null) {
        break missingId;
      }

      id = R.id.divider_cf;
      View dividerCf = ViewBindings.findChildViewById(rootView, id);
      if (dividerCf == null) {
        break missingId;
      }

      id = R.id.ec_cf_ll;
      LinearLayout ecCfLl = ViewBindings.findChildViewById(rootView, id);
      if (ecCfLl == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_welcome;
      TextView emptyWelcome = ViewBindings.findChildViewById(rootView, id);
      if (emptyWelcome == null) {
        break missingId;
      }

      id = R.id.energy_consumption_ll;
      LinearLayout energyConsumptionLl = ViewBindings.findChildViewById(rootView, id);
      if (energyConsumptionLl == null) {
        break missingId;
      }

      id = R.id.errorMsgTv;
      TextView errorMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTv == null) {
        break missingId;
      }

      id = R.id.home_energy_consumption;
      TextView homeEnergyConsumption = ViewBindings.findChildViewById(rootView, id);
      if (homeEnergyConsumption == null) {
        break missingId;
      }

      id = R.id.incompleteInfoTV;
      TextView incompleteInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (incompleteInfoTV == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listView_old;
      RecyclerView listViewOld = ViewBindings.findChildViewById(rootView, id);
      if (listViewOld == null) {
        break missingId;
      }

      id = R.id.maintancebreakdownImg;
      ImageView maintancebreakdownImg = ViewBindings.findChildViewById(rootView, id);
      if (maintancebreakdownImg == null) {
        break missingId;
      }

      id = R.id.maintenance_cost_tv;
      TextView maintenanceCostTv = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceCostTv == null) {
        break missingId;
      }

      // The id here is an integer literal instead of an R.id name. The lookup and the error path
      // handle it like any other id, so on a miss getResourceName still reports its resource name.
      id = 2131362559;
      LinearLayout maintenanceCostll = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceCostll == null) {
        break missingId;
      }

      id = R.id.nav_drawer;
      ImageView navDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navDrawer == null) {
        break missingId;
      }

      id = R.id.new_view;
      LinearLayout newView = ViewBindings.findChildViewById(rootView, id);
      if (newView == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.old_view;
      LinearLayout oldView = ViewBindings.findChildViewById(rootView, id);
      if (oldView == null) {
        break missingId;
      }

      id = R.id.on_boarding_flow_error;
      LinearLayout onBoardingFlowError = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFlowError == null) {
        break missingId;
      }

      // Another integer-literal id; it is looked up and, if missing, reported by resource name in
      // the same way as the named ids.
      id = 2131362725;
      LinearLayout onBoardingFlowll = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFlowll == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.reviewContainer;
      RelativeLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.today_icon;
      ImageView todayIcon = ViewBindings.findChildViewById(rootView, id);
      if (todayIcon == null) {
        break missingId;
      }

      id = R.id.today_temp;
      TextView todayTemp = ViewBindings.findChildViewById(rootView, id);
      if (todayTemp == null) {
        break missingId;
      }

      id = R.id.view_all_less;
      LinearLayout viewAllLess = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLess == null) {
        break missingId;
      }

      id = R.id.view_all_text;
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only when all 37 lookups have found their views. The cast of rootView to
      // LinearLayout is the last check, and the arguments must stay in the constructor's field
      // order.
      return new FragmentDashboardBinding((LinearLayout) rootView, addAppliance, amcLl, animationView,
          annualMaintenanceCostLl, carbonFootprint, cfLl, city, dashboardSwipeRefreshLayout,
          dbUserTitle, dividerCf, ecCfLl, emptyView, emptyWelcome, energyConsumptionLl, errorMsgTv,
          homeEnergyConsumption, incompleteInfoTV, listView, listViewOld, maintancebreakdownImg,
          maintenanceCostTv, maintenanceCostll, navDrawer, newView, noButton, oldView,
          onBoardingFlowError, onBoardingFlowll, pieChart, reviewContainer, skipButton, titleView,
          todayIcon, todayTemp, viewAllLess, viewAllText, yesButton);
    }
    // Reached only through a break, so id holds the first view that was not found. getResourceName
    // turns it into a package-qualified name, and it throws Resources.NotFoundException itself if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with that name. For
    // example, a missing city view produces the prefix followed by the resource name of city.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
