/*
 * Holds typed references to the views of one layout whose root is a CoordinatorLayout, so calling
 * code reaches each widget through a field instead of repeated id lookups. Both inflate overloads
 * end in bind, which searches the root's subtree for each required id in a fixed order and either
 * builds an instance or throws naming the first id it could not find. The child with id
 * offline_old is wrapped in its own OfflineScreenBinding instead of being stored as a plain view.
 * Every field is final and assigned once in the private constructor, so an instance reflects the
 * view tree as it was when bind ran.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.sylenia.kscontrol.R;

/**
 * Implements ViewBinding, whose getRoot contract is narrowed here to CoordinatorLayout. Because
 * the only constructor is private and bind calls it only after every lookup has succeeded, no
 * instance can exist with a null view field. A layout edit that removes or renames a required id
 * surfaces as an exception from bind, not as a null field read later.
 */
public final class FragmentRefrigeratorPdpNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as the public
   * coordinatorlayout field, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView accelaIceDesc;

  @NonNull
  public final ImageView accelaIceMoreLess;

  @NonNull
  public final LinearLayout accelaIceOffView;

  @NonNull
  public final TextView autoReplenishmentStatus;

  @NonNull
  public final TextView autoReplenishmentText;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomRight;

  @NonNull
  public final TextView centerLarge;

  /**
   * Found by id like every other child. The LineChart class from the charting library must match
   * the widget class declared for chart_ref in the layout, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LineChart chartRef;

  /**
   * Unlike the other fields, this one is not looked up by id. bind assigns it the root view cast
   * to CoordinatorLayout, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout drawerControlLock;

  @NonNull
  public final RecyclerView drawerModeList;

  @NonNull
  public final TextView drawerValue;

  @NonNull
  public final LinearLayout drawerView;

  @NonNull
  public final TextView energyAverageValue;

  @NonNull
  public final LinearLayout energyUsageView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final RadioGroup freTempRg;

  @NonNull
  public final TextView freezerAccelaChillDesc;

  @NonNull
  public final ImageView freezerAccelaChillMoreLess;

  @NonNull
  public final LinearLayout freezerAccelaIceView;

  @NonNull
  public final TextView iceMakerMechDesc;

  @NonNull
  public final TextView iceMakerText;

  @NonNull
  public final TextView iceMakerValueText;

  @NonNull
  public final LinearLayout iceMakerValueView;

  @NonNull
  public final TextView largeTitle;

  @NonNull
  public final TextView mainTempFreezer;

  @NonNull
  public final TextView maxAirFilterDesc;

  @NonNull
  public final ImageView maxAirFilterMoreLess;

  /**
   * A nested binding, not a raw view. bind finds the offline_old view and hands it to
   * OfflineScreenBinding.bind, so any checks that binding makes on its own subtree happen during
   * this class's bind call.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  @NonNull
  public final Switch onOffBtnAccelaIce;

  @NonNull
  public final Switch onOffBtnDrawerControlLock;

  @NonNull
  public final Switch onOffBtnFreezerAccelaIce;

  @NonNull
  public final Switch onOffBtnIceMaker;

  @NonNull
  public final Switch onOffBtnMaxAirFilter;

  @NonNull
  public final Switch onOffBtnRefAccelaChill;

  @NonNull
  public final Switch onOffBtnThawing;

  @NonNull
  public final LinearLayout online;

  @NonNull
  public final RelativeLayout orderAirFilterView;

  @NonNull
  public final RelativeLayout orderWaterFilterView;

  @NonNull
  public final RelativeLayout pdpActionBar;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView refAccelaChillDesc;

  @NonNull
  public final ImageView refAccelaChillMoreLess;

  @NonNull
  public final LinearLayout refAccelaChillView;

  @NonNull
  public final ImageView refBackButton;

  @NonNull
  public final LinearLayout refMaxAirFilterView;

  @NonNull
  public final ImageView refMoreIcon;

  @NonNull
  public final RadioGroup refTempRg;

  @NonNull
  public final RelativeLayout refViewInside;

  /**
   * Looked up under the id scrollView, spelled in camel case unlike most ids here. The id in R.id
   * must match the layout exactly for the lookup to succeed.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SeekBar seekBarFreezer;

  @NonNull
  public final SeekBar seekBarRef;

  @NonNull
  public final ImageView seekMinusFreezer;

  @NonNull
  public final ImageView seekMinusRef;

  @NonNull
  public final ImageView seekPlusFreezer;

  @NonNull
  public final ImageView seekPlusRef;

  @NonNull
  public final TextView setTempFreezer;

  @NonNull
  public final TextView setTempRef;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final RelativeLayout thawingMode;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final RelativeLayout wddAutoReplinishView;

  /**
   * Private, so bind is the only way to obtain an instance. Many parameters share a type such as
   * TextView or Switch, so the argument order in bind must match this parameter order exactly;
   * swapping two same-typed arguments would still compile but would wire each field to the wrong
   * widget.
   */
  private FragmentRefrigeratorPdpNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView accelaIceDesc, @NonNull ImageView accelaIceMoreLess,
      @NonNull LinearLayout accelaIceOffView, @NonNull TextView autoReplenishmentStatus,
      @NonNull TextView autoReplenishmentText, @NonNull TextView bottomLeft,
      @NonNull TextView bottomRight, @NonNull TextView centerLarge, @NonNull LineChart chartRef,
      @NonNull CoordinatorLayout coordinatorlayout, @NonNull TextView description,
      @NonNull RelativeLayout drawerControlLock, @NonNull RecyclerView drawerModeList,
      @NonNull TextView drawerValue, @NonNull LinearLayout drawerView,
      @NonNull TextView energyAverageValue, @NonNull LinearLayout energyUsageView,
      @NonNull LinearLayout errorContainer, @NonNull RadioGroup freTempRg,
      @NonNull TextView freezerAccelaChillDesc, @NonNull ImageView freezerAccelaChillMoreLess,
      @NonNull LinearLayout freezerAccelaIceView, @NonNull TextView iceMakerMechDesc,
      @NonNull TextView iceMakerText, @NonNull TextView iceMakerValueText,
      @NonNull LinearLayout iceMakerValueView, @NonNull TextView largeTitle,
      @NonNull TextView mainTempFreezer, @NonNull TextView maxAirFilterDesc,
      @NonNull ImageView maxAirFilterMoreLess, @NonNull OfflineScreenBinding offlineOld,
      @NonNull Switch onOffBtnAccelaIce, @NonNull Switch onOffBtnDrawerControlLock,
      @NonNull Switch onOffBtnFreezerAccelaIce, @NonNull Switch onOffBtnIceMaker,
      @NonNull Switch onOffBtnMaxAirFilter, @NonNull Switch onOffBtnRefAccelaChill,
      @NonNull Switch onOffBtnThawing, @NonNull LinearLayout online,
      @NonNull RelativeLayout orderAirFilterView, @NonNull RelativeLayout orderWaterFilterView,
      @NonNull RelativeLayout pdpActionBar, @NonNull TextView productName,
      @NonNull TextView refAccelaChillDesc, @NonNull ImageView refAccelaChillMoreLess,
      @NonNull LinearLayout refAccelaChillView, @NonNull ImageView refBackButton,
      @NonNull LinearLayout refMaxAirFilterView, @NonNull ImageView refMoreIcon,
      @NonNull RadioGroup refTempRg, @NonNull RelativeLayout refViewInside,
      @NonNull NestedScrollView scrollView, @NonNull SeekBar seekBarFreezer,
      @NonNull SeekBar seekBarRef, @NonNull ImageView seekMinusFreezer,
      @NonNull ImageView seekMinusRef, @NonNull ImageView seekPlusFreezer,
      @NonNull ImageView seekPlusRef, @NonNull TextView setTempFreezer,
      @NonNull TextView setTempRef, @NonNull RecyclerView settings,
      @NonNull RelativeLayout thawingMode, @NonNull TextView title,
      @NonNull LinearLayout topContainer, @NonNull RelativeLayout wddAutoReplinishView) {
    // Fields are assigned once here and are final, so a binding keeps pointing at the views it was
    // built with even if the layout is later changed at runtime.
    this.rootView = rootView;
    this.accelaIceDesc = accelaIceDesc;
    this.accelaIceMoreLess = accelaIceMoreLess;
    this.accelaIceOffView = accelaIceOffView;
    this.autoReplenishmentStatus = autoReplenishmentStatus;
    this.autoReplenishmentText = autoReplenishmentText;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.centerLarge = centerLarge;
    this.chartRef = chartRef;
    this.coordinatorlayout = coordinatorlayout;
    this.description = description;
    this.drawerControlLock = drawerControlLock;
    this.drawerModeList = drawerModeList;
    this.drawerValue = drawerValue;
    this.drawerView = drawerView;
    this.energyAverageValue = energyAverageValue;
    this.energyUsageView = energyUsageView;
    this.errorContainer = errorContainer;
    this.freTempRg = freTempRg;
    this.freezerAccelaChillDesc = freezerAccelaChillDesc;
    this.freezerAccelaChillMoreLess = freezerAccelaChillMoreLess;
    this.freezerAccelaIceView = freezerAccelaIceView;
    this.iceMakerMechDesc = iceMakerMechDesc;
    this.iceMakerText = iceMakerText;
    this.iceMakerValueText = iceMakerValueText;
    this.iceMakerValueView = iceMakerValueView;
    this.largeTitle = largeTitle;
    this.mainTempFreezer = mainTempFreezer;
    this.maxAirFilterDesc = maxAirFilterDesc;
    this.maxAirFilterMoreLess = maxAirFilterMoreLess;
    // Stores the nested binding built in bind, giving callers access to the offline screen's own
    // fields through this one object.
    this.offlineOld = offlineOld;
    this.onOffBtnAccelaIce = onOffBtnAccelaIce;
    this.onOffBtnDrawerControlLock = onOffBtnDrawerControlLock;
    this.onOffBtnFreezerAccelaIce = onOffBtnFreezerAccelaIce;
    this.onOffBtnIceMaker = onOffBtnIceMaker;
    this.onOffBtnMaxAirFilter = onOffBtnMaxAirFilter;
    this.onOffBtnRefAccelaChill = onOffBtnRefAccelaChill;
    this.onOffBtnThawing = onOffBtnThawing;
    this.online = online;
    this.orderAirFilterView = orderAirFilterView;
    this.orderWaterFilterView = orderWaterFilterView;
    this.pdpActionBar = pdpActionBar;
    this.productName = productName;
    this.refAccelaChillDesc = refAccelaChillDesc;
    this.refAccelaChillMoreLess = refAccelaChillMoreLess;
    this.refAccelaChillView = refAccelaChillView;
    this.refBackButton = refBackButton;
    this.refMaxAirFilterView = refMaxAirFilterView;
    this.refMoreIcon = refMoreIcon;
    this.refTempRg = refTempRg;
    this.refViewInside = refViewInside;
    this.scrollView = scrollView;
    this.seekBarFreezer = seekBarFreezer;
    this.seekBarRef = seekBarRef;
    this.seekMinusFreezer = seekMinusFreezer;
    this.seekMinusRef = seekMinusRef;
    this.seekPlusFreezer = seekPlusFreezer;
    this.seekPlusRef = seekPlusRef;
    this.setTempFreezer = setTempFreezer;
    this.setTempRef = setTempRef;
    this.settings = settings;
    this.thawingMode = thawingMode;
    this.title = title;
    this.topContainer = topContainer;
    this.wddAutoReplinishView = wddAutoReplinishView;
  }

  /**
   * Returns the CoordinatorLayout root unchanged, so a fragment or activity can use the value
   * directly as its content view without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Because no parent is passed, the
   * inflater has no parent to generate layout params from, so the root's layout attributes are not
   * turned into LayoutParams until some caller adds the view to a container.
   */
  @NonNull
  public static FragmentRefrigeratorPdpNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since the attach step
   * calls parent.addView directly. With attachToParent false a null parent is accepted.
   */
  @NonNull
  public static FragmentRefrigeratorPdpNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the layout
    // root itself so it can cast it to CoordinatorLayout. The parent is still passed so the
    // inflater can generate LayoutParams that suit it.
    View root = inflater.inflate(R.layout.fragment_refrigerator_pdp_new, parent, false);
    // Attaching by hand after inflation gives the caller the same end result as attachToRoot true,
    // while root still refers to the inflated layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attachment is fine because every lookup in bind searches only below root, so
    // adding root to a parent does not change which views are found.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top view of this layout and must be a CoordinatorLayout. If
   * it is not, the cast just after the chart_ref lookup throws ClassCastException, but only once
   * the nine earlier lookups have all succeeded; a missing earlier id is reported first.
   */
  @NonNull
  public static FragmentRefrigeratorPdpNewBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // A labeled block gives every lookup a single shared failure exit: break missingId jumps to
    // the code just after the block, with id still holding the failing resource id. On success the
    // return statement inside the block leaves the method before that code runs. The label and the
    // String declared after the block share the name missingId, which Java allows because labels
    // and variables are in separate namespaces.
    missingId: {
      // Each lookup first stores its id in the shared variable, so that a later break reports that
      // exact view. For example, if accela_ice_desc is present but accela_ice_more_less is absent,
      // id holds R.id.accela_ice_more_less when control leaves the block.
      id = R.id.accela_ice_desc;
      // ViewBindings.findChildViewById skips rootView itself and searches only its descendants.
      // Its generic return type is inferred from the local variable, so a view of an incompatible
      // class under this id fails with ClassCastException at this assignment rather than returning
      // null.
      TextView accelaIceDesc = ViewBindings.findChildViewById(rootView, id);
      if (accelaIceDesc == null) {
        break missingId;
      }

      id = R.id.accela_ice_more_less;
      ImageView accelaIceMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (accelaIceMoreLess == null) {
        break missingId;
      }

      id = R.id.accela_ice_off_view;
      LinearLayout accelaIceOffView = ViewBindings.findChildViewById(rootView, id);
      if (accelaIceOffView == null) {
        break missingId;
      }

      id = R.id.auto_replenishment_status;
      TextView autoReplenishmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (autoReplenishmentStatus == null) {
        break missingId;
      }

      id = R.id.auto_replenishment_text;
      TextView autoReplenishmentText = ViewBindings.findChildViewById(rootView, id);
      if (autoReplenishmentText == null) {
        break missingId;
      }

      id = R.id.bottom_left;
      TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      TextView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.center_large;
      TextView centerLarge = ViewBindings.findChildViewById(rootView, id);
      if (centerLarge == null) {
        break missingId;
      }

      id = R.id.chart_ref;
      LineChart chartRef = ViewBindings.findChildViewById(rootView, id);
      if (chartRef == null) {
        break missingId;
      }

      // No lookup and no change to id here, since the root is reused directly. That is why this
      // step has no null check: a root of the wrong class throws ClassCastException instead of
      // reaching the missing-view exception.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drawer_control_lock;
      RelativeLayout drawerControlLock = ViewBindings.findChildViewById(rootView, id);
      if (drawerControlLock == null) {
        break missingId;
      }

      id = R.id.drawer_mode_list;
      RecyclerView drawerModeList = ViewBindings.findChildViewById(rootView, id);
      if (drawerModeList == null) {
        break missingId;
      }

      id = R.id.drawer_value;
      TextView drawerValue = ViewBindings.findChildViewById(rootView, id);
      if (drawerValue == null) {
        break missingId;
      }

      id = R.id.drawer_view;
      LinearLayout drawerView = ViewBindings.findChildViewById(rootView, id);
      if (drawerView == null) {
        break missingId;
      }

      id = R.id.energy_average_value;
      TextView energyAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (energyAverageValue == null) {
        break missingId;
      }

      id = R.id.energy_usage_view;
      LinearLayout energyUsageView = ViewBindings.findChildViewById(rootView, id);
      if (energyUsageView == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.fre_temp_rg;
      RadioGroup freTempRg = ViewBindings.findChildViewById(rootView, id);
      if (freTempRg == null) {
        break missingId;
      }

      id = R.id.freezer_accela_chill_desc;
      TextView freezerAccelaChillDesc = ViewBindings.findChildViewById(rootView, id);
      if (freezerAccelaChillDesc == null) {
        break missingId;
      }

      id = R.id.freezer_accela_chill_more_less;
      ImageView freezerAccelaChillMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (freezerAccelaChillMoreLess == null) {
        break missingId;
      }

      id = R.id.freezer_accela_ice_view;
      LinearLayout freezerAccelaIceView = ViewBindings.findChildViewById(rootView, id);
      if (freezerAccelaIceView == null) {
        break missingId;
      }

      id = R.id.ice_maker_mech_desc;
      TextView iceMakerMechDesc = ViewBindings.findChildViewById(rootView, id);
      if (iceMakerMechDesc == null) {
        break missingId;
      }

      id = R.id.ice_maker_text;
      TextView iceMakerText = ViewBindings.findChildViewById(rootView, id);
      if (iceMakerText == null) {
        break missingId;
      }

      id = R.id.ice_maker_value_text;
      TextView iceMakerValueText = ViewBindings.findChildViewById(rootView, id);
      if (iceMakerValueText == null) {
        break missingId;
      }

      id = R.id.ice_maker_value_view;
      LinearLayout iceMakerValueView = ViewBindings.findChildViewById(rootView, id);
      if (iceMakerValueView == null) {
        break missingId;
      }

      id = R.id.large_title;
      TextView largeTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeTitle == null) {
        break missingId;
      }

      id = R.id.mainTemp_freezer;
      TextView mainTempFreezer = ViewBindings.findChildViewById(rootView, id);
      if (mainTempFreezer == null) {
        break missingId;
      }

      id = R.id.max_air_filter_desc;
      TextView maxAirFilterDesc = ViewBindings.findChildViewById(rootView, id);
      if (maxAirFilterDesc == null) {
        break missingId;
      }

      id = R.id.max_air_filter_more_less;
      ImageView maxAirFilterMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (maxAirFilterMoreLess == null) {
        break missingId;
      }

      id = R.id.offline_old;
      // Fetched as a plain View because its only use is to be passed to OfflineScreenBinding.bind
      // on the next step, not to be stored directly.
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      // Any exception it throws leaves this method directly and does not go through the missingId
      // exit.
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.on_off_btn_accela_ice;
      Switch onOffBtnAccelaIce = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnAccelaIce == null) {
        break missingId;
      }

      id = R.id.on_off_btn_drawer_control_lock;
      Switch onOffBtnDrawerControlLock = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnDrawerControlLock == null) {
        break missingId;
      }

      id = R.id.on_off_btn_freezer_accela_ice;
      Switch onOffBtnFreezerAccelaIce = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnFreezerAccelaIce == null) {
        break missingId;
      }

      id = R.id.on_off_btn_ice_maker;
      Switch onOffBtnIceMaker = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnIceMaker == null) {
        break missingId;
      }

      id = R.id.on_off_btn_max_air_filter;
      Switch onOffBtnMaxAirFilter = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnMaxAirFilter == null) {
        break missingId;
      }

      id = R.id.on_off_btn_ref_accela_chill;
      Switch onOffBtnRefAccelaChill = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnRefAccelaChill == null) {
        break missingId;
      }

      id = R.id.on_off_btn_thawing;
      Switch onOffBtnThawing = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtnThawing == null) {
        break missingId;
      }

      id = R.id.online;
      LinearLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.order_air_filter_view;
      RelativeLayout orderAirFilterView = ViewBindings.findChildViewById(rootView, id);
      if (orderAirFilterView == null) {
        break missingId;
      }

      id = R.id.order_water_filter_view;
      RelativeLayout orderWaterFilterView = ViewBindings.findChildViewById(rootView, id);
      if (orderWaterFilterView == null) {
        break missingId;
      }

      id = R.id.pdp_action_bar;
      RelativeLayout pdpActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pdpActionBar == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.ref_accela_chill_desc;
      TextView refAccelaChillDesc = ViewBindings.findChildViewById(rootView, id);
      if (refAccelaChillDesc == null) {
        break missingId;
      }

      id = R.id.ref_accela_chill_more_less;
      ImageView refAccelaChillMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (refAccelaChillMoreLess == null) {
        break missingId;
      }

      id = R.id.ref_accela_chill_view;
      LinearLayout refAccelaChillView = ViewBindings.findChildViewById(rootView, id);
      if (refAccelaChillView == null) {
        break missingId;
      }

      id = R.id.ref_back_button;
      ImageView refBackButton = ViewBindings.findChildViewById(rootView, id);
      if (refBackButton == null) {
        break missingId;
      }

      id = R.id.ref_max_air_filter_view;
      LinearLayout refMaxAirFilterView = ViewBindings.findChildViewById(rootView, id);
      if (refMaxAirFilterView == null) {
        break missingId;
      }

      id = R.id.ref_more_icon;
      ImageView refMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (refMoreIcon == null) {
        break missingId;
      }

      id = R.id.ref_temp_rg;
      RadioGroup refTempRg = ViewBindings.findChildViewById(rootView, id);
      if (refTempRg == null) {
        break missingId;
      }

      id = R.id.ref_view_inside;
      RelativeLayout refViewInside = ViewBindings.findChildViewById(rootView, id);
      if (refViewInside == null) {
        break missingId;
      }

      // Lookups continue in the same alphabetical order of field names, so when several ids are
      // missing at once the reported one is the first in that order, not the first in the layout.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar_freezer;
      SeekBar seekBarFreezer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFreezer == null) {
        break missingId;
      }

      id = R.id.seek_bar_ref;
      SeekBar seekBarRef = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRef == null) {
        break missingId;
      }

      id = R.id.seek_minus_freezer;
      ImageView seekMinusFreezer = ViewBindings.findChildViewById(rootView, id);
      if (seekMinusFreezer == null) {
        break missingId;
      }

      id = R.id.seek_minus_ref;
      ImageView seekMinusRef = ViewBindings.findChildViewById(rootView, id);
      if (seekMinusRef == null) {
        break missingId;
      }

      id = R.id.seek_plus_freezer;
      ImageView seekPlusFreezer = ViewBindings.findChildViewById(rootView, id);
      if (seekPlusFreezer == null) {
        break missingId;
      }

      id = R.id.seek_plus_ref;
      ImageView seekPlusRef = ViewBindings.findChildViewById(rootView, id);
      if (seekPlusRef == null) {
        break missingId;
      }

      id = R.id.set_temp_freezer;
      TextView setTempFreezer = ViewBindings.findChildViewById(rootView, id);
      if (setTempFreezer == null) {
        break missingId;
      }

      id = R.id.set_temp_ref;
      TextView setTempRef = ViewBindings.findChildViewById(rootView, id);
      if (setTempRef == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.thawingMode;
      RelativeLayout thawingMode = ViewBindings.findChildViewById(rootView, id);
      if (thawingMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.wdd_auto_replinish_view;
      RelativeLayout wddAutoReplinishView = ViewBindings.findChildViewById(rootView, id);
      if (wddAutoReplinishView == null) {
        break missingId;
      }

      // Reached only when every lookup above produced a non-null view. The root is cast a second
      // time here for the rootView argument, which gives the same object already held in
      // coordinatorlayout.
      return new FragmentRefrigeratorPdpNewBinding((CoordinatorLayout) rootView, accelaIceDesc,
          accelaIceMoreLess, accelaIceOffView, autoReplenishmentStatus, autoReplenishmentText,
          bottomLeft, bottomRight, centerLarge, chartRef, coordinatorlayout, description,
          drawerControlLock, drawerModeList, drawerValue, drawerView, energyAverageValue,
          energyUsageView, errorContainer, freTempRg, freezerAccelaChillDesc,
          freezerAccelaChillMoreLess, freezerAccelaIceView, iceMakerMechDesc, iceMakerText,
          iceMakerValueText, iceMakerValueView, largeTitle, mainTempFreezer, maxAirFilterDesc,
          maxAirFilterMoreLess, binding_offlineOld, onOffBtnAccelaIce, onOffBtnDrawerControlLock,
          onOffBtnFreezerAccelaIce, onOffBtnIceMaker, onOffBtnMaxAirFilter, onOffBtnRefAccelaChill,
          onOffBtnThawing, online, orderAirFilterView, orderWaterFilterView, pdpActionBar,
          productName, refAccelaChillDesc, refAccelaChillMoreLess, refAccelaChillView,
          refBackButton, refMaxAirFilterView, refMoreIcon, refTempRg, refViewInside, scrollView,
          seekBarFreezer, seekBarRef, seekMinusFreezer, seekMinusRef, seekPlusFreezer, seekPlusRef,
          setTempFreezer, setTempRef, settings, thawingMode, title, topContainer,
          wddAutoReplinishView);
    }
    // Reached only through a break, so id always holds one of the ids tried above and
    // getResourceName can name it from the app's own resources. An id unknown to those resources
    // would make getResourceName throw Resources.NotFoundException before the message below could
    // be built.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing child by its resource name, e.g. "Missing required view with ID:
    // com.sylenia.kscontrol:id/title", so a layout variant lacking one view fails at bind time
    // rather than later at use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
