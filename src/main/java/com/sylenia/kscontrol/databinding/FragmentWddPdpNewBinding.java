/*
 * Binds the views of the fragment_wdd_pdp_new layout to typed final fields, so callers can reach
 * each one without searching the tree again. Both inflate methods build the view tree from that
 * layout resource and pass its root to bind. bind finds every required view by ID, wraps the view
 * with ID offline_old in its own OfflineScreenBinding, and hands everything to the private
 * constructor. bind is the only caller of that constructor, so every looked-up field of an
 * instance is non-null. If any required ID is absent, bind stops at that ID and throws
 * NullPointerException naming it; it never returns a partly filled object.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
 * Holds one reference per required view, each set once in the constructor. The fields keep
 * pointing at the same view objects even if those views are later removed from the tree, because
 * nothing here refreshes them.
 */
public final class FragmentWddPdpNewBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot. bind casts it to CoordinatorLayout, so a
   * layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView aClean;

  @NonNull
  public final ImageView aRinseAid;

  @NonNull
  public final TextView alertClean;

  /**
   * alertClean and alertRinseAid are found by their own IDs; bind never checks that they sit
   * inside this container.
   */
  @NonNull
  public final RelativeLayout alertContainer;

  @NonNull
  public final TextView alertRinseAid;

  @NonNull
  public final TextView autoReplenishmentStatus;

  @NonNull
  public final TextView autoReplenishmentText;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * A line chart from the MPAndroidChart library, bound from ID chart_ref. Field names drop the
   * underscores of snake_case IDs, because each lookup names its R.id constant directly.
   */
  @NonNull
  public final LineChart chartRef;

  /**
   * Same object as rootView. bind reuses the cast root instead of looking this up by ID, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final TextView energyAverageValue;

  @NonNull
  public final LinearLayout energyUsageView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView modifierOptTv;

  @NonNull
  public final ImageView offBtn;

  /**
   * Holds a nested binding, not a view. bind finds the view with ID offline_old and passes it to
   * OfflineScreenBinding.bind, and the result is stored here.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  /**
   * Declared as a Switch, unlike the ImageView fields offBtn, startBtn and pauseResumeBtn, so it
   * carries a checked state that those do not.
   */
  @NonNull
  public final Switch onOffBtn;

  /**
   * online and wddOnlineView come from distinct IDs (online and wdd_online_view), so they are two
   * separate LinearLayouts.
   */
  @NonNull
  public final LinearLayout online;

  @NonNull
  public final ImageView pauseResumeBtn;

  @NonNull
  public final RelativeLayout pdpActionBar;

  /**
   * The prog fields come in runs of three (prog31 to prog33), four (prog41 to prog44) and five
   * (prog51 to prog55). That count matches the first digit in each name.
   */
  @NonNull
  public final TextView prog31;

  @NonNull
  public final TextView prog32;

  @NonNull
  public final TextView prog33;

  @NonNull
  public final TextView prog41;

  @NonNull
  public final TextView prog42;

  @NonNull
  public final TextView prog43;

  @NonNull
  public final TextView prog44;

  @NonNull
  public final TextView prog51;

  @NonNull
  public final TextView prog52;

  @NonNull
  public final TextView prog53;

  @NonNull
  public final TextView prog54;

  @NonNull
  public final TextView prog55;

  /**
   * The three progress containers are found by ID only; bind does not check that the prog
   * TextViews are their children.
   */
  @NonNull
  public final LinearLayout progress3ContainerNew;

  @NonNull
  public final LinearLayout progress4ContainerNew;

  @NonNull
  public final LinearLayout progress5ContainerNew;

  @NonNull
  public final ImageView refBackButton;

  @NonNull
  public final ImageView refMoreIcon;

  @NonNull
  public final RelativeLayout remoteStartView;

  @NonNull
  public final LinearLayout runningContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only found here. This class sets no adapter or layout manager, so the caller must supply both
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final LinearLayout settingsView;

  @NonNull
  public final TextView sheetDetergentInventoryText;

  @NonNull
  public final TextView showingTitle;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView time;

  /**
   * title, deviceTitle and showingTitle are three separate TextViews with their own IDs.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final RelativeLayout wddAutoReplinishView;

  @NonNull
  public final TextView wddCycleValue;

  @NonNull
  public final RelativeLayout wddCycleView;

  @NonNull
  public final RelativeLayout wddDelayStart;

  @NonNull
  public final TextView wddDelayValue;

  @NonNull
  public final RelativeLayout wddModifierOptionView;

  @NonNull
  public final LinearLayout wddOnlineView;

  @NonNull
  public final ProgressBar wddProgressBar;

  @NonNull
  public final TextView wddReplinishSheetInventoryCount;

  @NonNull
  public final RelativeLayout wddReplinishSheetInventoryView;

  /**
   * Each of the three Switch fields pairs by name with a RelativeLayout (static shield, stay
   * fresh, wrinkle guard). Each half of a pair is looked up and required independently.
   */
  @NonNull
  public final Switch wddStaticShieldSwitch;

  @NonNull
  public final RelativeLayout wddStaticShieldView;

  @NonNull
  public final Switch wddStayFreshSwitch;

  @NonNull
  public final RelativeLayout wddStayFreshView;

  @NonNull
  public final Switch wddWrinkleGuardSwitch;

  @NonNull
  public final RelativeLayout wddWrinkleGuardView;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument unchanged and
   * checks nothing, relying on bind's null checks. Parameter order must match the argument list in
   * bind exactly: many neighbours share a type, so swapping two TextViews would still compile and
   * bind the wrong view.
   */
  private FragmentWddPdpNewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView aClean,
      @NonNull ImageView aRinseAid, @NonNull TextView alertClean,
      @NonNull RelativeLayout alertContainer, @NonNull TextView alertRinseAid,
      @NonNull TextView autoReplenishmentStatus, @NonNull TextView autoReplenishmentText,
      @NonNull LinearLayout bottomContainer, @NonNull LineChart chartRef,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView description,
      @NonNull TextView deviceTitle, @NonNull TextView energyAverageValue,
      @NonNull LinearLayout energyUsageView, @NonNull LinearLayout errorContainer,
      @NonNull TextView modifierOptTv, @NonNull ImageView offBtn,
      @NonNull OfflineScreenBinding offlineOld, @NonNull Switch onOffBtn,
      @NonNull LinearLayout online, @NonNull ImageView pauseResumeBtn,
      @NonNull RelativeLayout pdpActionBar, @NonNull TextView prog31, @NonNull TextView prog32,
      @NonNull TextView prog33, @NonNull TextView prog41, @NonNull TextView prog42,
      @NonNull TextView prog43, @NonNull TextView prog44, @NonNull TextView prog51,
      @NonNull TextView prog52, @NonNull TextView prog53, @NonNull TextView prog54,
      @NonNull TextView prog55, @NonNull LinearLayout progress3ContainerNew,
      @NonNull LinearLayout progress4ContainerNew, @NonNull LinearLayout progress5ContainerNew,
      @NonNull ImageView refBackButton, @NonNull ImageView refMoreIcon,
      @NonNull RelativeLayout remoteStartView, @NonNull LinearLayout runningContainer,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView settings,
      @NonNull LinearLayout settingsView, @NonNull TextView sheetDetergentInventoryText,
      @NonNull TextView showingTitle, @NonNull ImageView startBtn,
      @NonNull LinearLayout stateContainer, @NonNull TextView time, @NonNull TextView title,
      @NonNull LinearLayout topContainer, @NonNull RelativeLayout wddAutoReplinishView,
      @NonNull TextView wddCycleValue, @NonNull RelativeLayout wddCycleView,
      @NonNull RelativeLayout wddDelayStart, @NonNull TextView wddDelayValue,
      @NonNull RelativeLayout wddModifierOptionView, @NonNull LinearLayout wddOnlineView,
      @NonNull ProgressBar wddProgressBar, @NonNull TextView wddReplinishSheetInventoryCount,
      @NonNull RelativeLayout wddReplinishSheetInventoryView, @NonNull Switch wddStaticShieldSwitch,
      @NonNull RelativeLayout wddStaticShieldView, @NonNull Switch wddStayFreshSwitch,
      @NonNull RelativeLayout wddStayFreshView, @NonNull Switch wddWrinkleGuardSwitch,
      @NonNull RelativeLayout wddWrinkleGuardView) {
    this.rootView = rootView;
    this.aClean = aClean;
    this.aRinseAid = aRinseAid;
    this.alertClean = alertClean;
    this.alertContainer = alertContainer;
    this.alertRinseAid = alertRinseAid;
    this.autoReplenishmentStatus = autoReplenishmentStatus;
    this.autoReplenishmentText = autoReplenishmentText;
    this.bottomContainer = bottomContainer;
    this.chartRef = chartRef;
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.deviceTitle = deviceTitle;
    this.energyAverageValue = energyAverageValue;
    this.energyUsageView = energyUsageView;
    this.errorContainer = errorContainer;
    this.modifierOptTv = modifierOptTv;
    this.offBtn = offBtn;
    this.offlineOld = offlineOld;
    this.onOffBtn = onOffBtn;
    this.online = online;
    this.pauseResumeBtn = pauseResumeBtn;
    this.pdpActionBar = pdpActionBar;
    this.prog31 = prog31;
    this.prog32 = prog32;
    this.prog33 = prog33;
    this.prog41 = prog41;
    this.prog42 = prog42;
    this.prog43 = prog43;
    this.prog44 = prog44;
    this.prog51 = prog51;
    this.prog52 = prog52;
    this.prog53 = prog53;
    this.prog54 = prog54;
    this.prog55 = prog55;
    this.progress3ContainerNew = progress3ContainerNew;
    this.progress4ContainerNew = progress4ContainerNew;
    this.progress5ContainerNew = progress5ContainerNew;
    this.refBackButton = refBackButton;
    this.refMoreIcon = refMoreIcon;
    this.remoteStartView = remoteStartView;
    this.runningContainer = runningContainer;
    this.scrollView = scrollView;
    this.settings = settings;
    this.settingsView = settingsView;
    this.sheetDetergentInventoryText = sheetDetergentInventoryText;
    this.showingTitle = showingTitle;
    this.startBtn = startBtn;
    this.stateContainer = stateContainer;
    this.time = time;
    this.title = title;
    this.topContainer = topContainer;
    this.wddAutoReplinishView = wddAutoReplinishView;
    this.wddCycleValue = wddCycleValue;
    this.wddCycleView = wddCycleView;
    this.wddDelayStart = wddDelayStart;
    this.wddDelayValue = wddDelayValue;
    this.wddModifierOptionView = wddModifierOptionView;
    this.wddOnlineView = wddOnlineView;
    this.wddProgressBar = wddProgressBar;
    this.wddReplinishSheetInventoryCount = wddReplinishSheetInventoryCount;
    this.wddReplinishSheetInventoryView = wddReplinishSheetInventoryView;
    this.wddStaticShieldSwitch = wddStaticShieldSwitch;
    this.wddStaticShieldView = wddStaticShieldView;
    this.wddStayFreshSwitch = wddStayFreshSwitch;
    this.wddStayFreshView = wddStayFreshView;
    this.wddWrinkleGuardSwitch = wddWrinkleGuardSwitch;
    this.wddWrinkleGuardView = wddWrinkleGuardView;
  }

  /**
   * Returns the same view bind received, also held in coordinatorLayout. It is typed as
   * CoordinatorLayout, which the ViewBinding interface allows as a narrower return type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentWddPdpNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so it can build layout params for the root; attaching
   * always happens afterwards through addView. attachToParent set to true needs a non-null parent,
   * because parent.addView is called directly.
   */
  @NonNull
  public static FragmentWddPdpNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so inflate returns the layout's own root. With
    // true it would return parent, and bind would then search from the wrong view and cast the
    // wrong root.
    View root = inflater.inflate(R.layout.fragment_wdd_pdp_new, parent, false);
    if (attachToParent) {
      // Appends root as the last child of parent.
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the exception is thrown with root already
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view by ID in a fixed sequence and stops at the first one not found.
   * None of the views is optional, so one missing ID fails the whole call. A root that is not a
   * CoordinatorLayout fails at the cast that produces coordinatorLayout, but only if every lookup
   * before that point succeeded.
   */
  @NonNull
  public static FragmentWddPdpNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump past the return with break. Since the block
    // ends in a return, the code after it runs only when some lookup gave null.
    missingId: {
      // Order matters only for reporting: when several views are missing, the first one in this
      // sequence is the one named in the exception.
      id = R.id.aClean;
      // The generic return of findChildViewById is cast to the declared type on assignment. A view
      // that has this ID but another class throws ClassCastException here rather than giving null.
      ImageView aClean = ViewBindings.findChildViewById(rootView, id);
      if (aClean == null) {
        break missingId;
      }

      id = R.id.aRinseAid;
      ImageView aRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (aRinseAid == null) {
        break missingId;
      }

      id = R.id.alertClean;
      TextView alertClean = ViewBindings.findChildViewById(rootView, id);
      if (alertClean == null) {
        break missingId;
      }

      id = R.id.alertContainer;
      RelativeLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.alertRinseAid;
      TextView alertRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (alertRinseAid == null) {
        break missingId;
      }

      id = R.id.autoReplenishmentStatus;
      TextView autoReplenishmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (autoReplenishmentStatus == null) {
        break missingId;
      }

      id = R.id.autoReplenishmentText;
      TextView autoReplenishmentText = ViewBindings.findChildViewById(rootView, id);
      if (autoReplenishmentText == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.chart_ref;
      LineChart chartRef = ViewBindings.findChildViewById(rootView, id);
      if (chartRef == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as coordinatorLayout. It is cast without a null
      // check, so this step can never break to missingId.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.deviceTitle;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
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

      id = R.id.modifierOptTv;
      TextView modifierOptTv = ViewBindings.findChildViewById(rootView, id);
      if (modifierOptTv == null) {
        break missingId;
      }

      id = R.id.offBtn;
      ImageView offBtn = ViewBindings.findChildViewById(rootView, id);
      if (offBtn == null) {
        break missingId;
      }

      id = R.id.offline_old;
      // Typed as View because OfflineScreenBinding.bind takes the view itself and builds its own
      // binding from it.
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception from the nested bind therefore surfaces
      // even when a later view in this method is also missing.
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.onOffBtn;
      Switch onOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtn == null) {
        break missingId;
      }

      id = R.id.online;
      LinearLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.pauseResumeBtn;
      ImageView pauseResumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseResumeBtn == null) {
        break missingId;
      }

      id = R.id.pdp_action_bar;
      RelativeLayout pdpActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pdpActionBar == null) {
        break missingId;
      }

      // Each prog ID maps to a field without the underscore; for example, prog3_1 gives prog31.
      id = R.id.prog3_1;
      TextView prog31 = ViewBindings.findChildViewById(rootView, id);
      if (prog31 == null) {
        break missingId;
      }

      id = R.id.prog3_2;
      TextView prog32 = ViewBindings.findChildViewById(rootView, id);
      if (prog32 == null) {
        break missingId;
      }

      id = R.id.prog3_3;
      TextView prog33 = ViewBindings.findChildViewById(rootView, id);
      if (prog33 == null) {
        break missingId;
      }

      id = R.id.prog4_1;
      TextView prog41 = ViewBindings.findChildViewById(rootView, id);
      if (prog41 == null) {
        break missingId;
      }

      id = R.id.prog4_2;
      TextView prog42 = ViewBindings.findChildViewById(rootView, id);
      if (prog42 == null) {
        break missingId;
      }

      id = R.id.prog4_3;
      TextView prog43 = ViewBindings.findChildViewById(rootView, id);
      if (prog43 == null) {
        break missingId;
      }

      id = R.id.prog4_4;
      TextView prog44 = ViewBindings.findChildViewById(rootView, id);
      if (prog44 == null) {
        break missingId;
      }

      id = R.id.prog5_1;
      TextView prog51 = ViewBindings.findChildViewById(rootView, id);
      if (prog51 == null) {
        break missingId;
      }

      id = R.id.prog5_2;
      TextView prog52 = ViewBindings.findChildViewById(rootView, id);
      if (prog52 == null) {
        break missingId;
      }

      id = R.id.prog5_3;
      TextView prog53 = ViewBindings.findChildViewById(rootView, id);
      if (prog53 == null) {
        break missingId;
      }

      id = R.id.prog5_4;
      TextView prog54 = ViewBindings.findChildViewById(rootView, id);
      if (prog54 == null) {
        break missingId;
      }

      id = R.id.prog5_5;
      TextView prog55 = ViewBindings.findChildViewById(rootView, id);
      if (prog55 == null) {
        break missingId;
      }

      // The container IDs spell out progress_3 to progress_5 with underscores; the fields drop
      // them, as in progress3ContainerNew.
      id = R.id.progress_3_container_new;
      LinearLayout progress3ContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (progress3ContainerNew == null) {
        break missingId;
      }

      id = R.id.progress_4_container_new;
      LinearLayout progress4ContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (progress4ContainerNew == null) {
        break missingId;
      }

      id = R.id.progress_5_container_new;
      LinearLayout progress5ContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (progress5ContainerNew == null) {
        break missingId;
      }

      id = R.id.refBackButton;
      ImageView refBackButton = ViewBindings.findChildViewById(rootView, id);
      if (refBackButton == null) {
        break missingId;
      }

      id = R.id.refMoreIcon;
      ImageView refMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (refMoreIcon == null) {
        break missingId;
      }

      id = R.id.remoteStartView;
      RelativeLayout remoteStartView = ViewBindings.findChildViewById(rootView, id);
      if (remoteStartView == null) {
        break missingId;
      }

      id = R.id.running_container;
      LinearLayout runningContainer = ViewBindings.findChildViewById(rootView, id);
      if (runningContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settingsView;
      LinearLayout settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.sheetDetergentInventoryText;
      TextView sheetDetergentInventoryText = ViewBindings.findChildViewById(rootView, id);
      if (sheetDetergentInventoryText == null) {
        break missingId;
      }

      id = R.id.showingTitle;
      TextView showingTitle = ViewBindings.findChildViewById(rootView, id);
      if (showingTitle == null) {
        break missingId;
      }

      id = R.id.startBtn;
      ImageView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.wdd_auto_replinish_view;
      RelativeLayout wddAutoReplinishView = ViewBindings.findChildViewById(rootView, id);
      if (wddAutoReplinishView == null) {
        break missingId;
      }

      id = R.id.wdd_cycle_value;
      TextView wddCycleValue = ViewBindings.findChildViewById(rootView, id);
      if (wddCycleValue == null) {
        break missingId;
      }

      id = R.id.wdd_cycle_view;
      RelativeLayout wddCycleView = ViewBindings.findChildViewById(rootView, id);
      if (wddCycleView == null) {
        break missingId;
      }

      id = R.id.wdd_delay_start;
      RelativeLayout wddDelayStart = ViewBindings.findChildViewById(rootView, id);
      if (wddDelayStart == null) {
        break missingId;
      }

      id = R.id.wdd_delay_value;
      TextView wddDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (wddDelayValue == null) {
        break missingId;
      }

      id = R.id.wdd_modifier_option_view;
      RelativeLayout wddModifierOptionView = ViewBindings.findChildViewById(rootView, id);
      if (wddModifierOptionView == null) {
        break missingId;
      }

      id = R.id.wdd_online_view;
      LinearLayout wddOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (wddOnlineView == null) {
        break missingId;
      }

      id = R.id.wdd_progress_bar;
      ProgressBar wddProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wddProgressBar == null) {
        break missingId;
      }

      id = R.id.wdd_replinish_sheet_inventory_count;
      TextView wddReplinishSheetInventoryCount = ViewBindings.findChildViewById(rootView, id);
      if (wddReplinishSheetInventoryCount == null) {
        break missingId;
      }

      id = R.id.wdd_replinish_sheet_inventory_view;
      RelativeLayout wddReplinishSheetInventoryView = ViewBindings.findChildViewById(rootView, id);
      if (wddReplinishSheetInventoryView == null) {
        break missingId;
      }

      // Each switch is looked up before its matching view. When both are absent, the switch's ID
      // is the one reported.
      id = R.id.wdd_static_shield_switch;
      Switch wddStaticShieldSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wddStaticShieldSwitch == null) {
        break missingId;
      }

      id = R.id.wdd_static_shield_view;
      RelativeLayout wddStaticShieldView = ViewBindings.findChildViewById(rootView, id);
      if (wddStaticShieldView == null) {
        break missingId;
      }

      id = R.id.wdd_stay_fresh_switch;
      Switch wddStayFreshSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wddStayFreshSwitch == null) {
        break missingId;
      }

      id = R.id.wdd_stay_fresh_view;
      RelativeLayout wddStayFreshView = ViewBindings.findChildViewById(rootView, id);
      if (wddStayFreshView == null) {
        break missingId;
      }

      id = R.id.wdd_wrinkle_guard_switch;
      Switch wddWrinkleGuardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wddWrinkleGuardSwitch == null) {
        break missingId;
      }

      id = R.id.wdd_wrinkle_guard_view;
      RelativeLayout wddWrinkleGuardView = ViewBindings.findChildViewById(rootView, id);
      if (wddWrinkleGuardView == null) {
        break missingId;
      }

      // This cast repeats the one that already succeeded for coordinatorLayout, so it cannot fail
      // here. The arguments are positional and must follow the constructor's parameter order.
      // binding_offlineOld passes the nested binding, not the raw view.
      return new FragmentWddPdpNewBinding((CoordinatorLayout) rootView, aClean, aRinseAid,
          alertClean, alertContainer, alertRinseAid, autoReplenishmentStatus, autoReplenishmentText,
          bottomContainer, chartRef, coordinatorLayout, description, deviceTitle,
          energyAverageValue, energyUsageView, errorContainer, modifierOptTv, offBtn,
          binding_offlineOld, onOffBtn, online, pauseResumeBtn, pdpActionBar, prog31, prog32,
          prog33, prog41, prog42, prog43, prog44, prog51, prog52, prog53, prog54, prog55,
          progress3ContainerNew, progress4ContainerNew, progress5ContainerNew, refBackButton,
          refMoreIcon, remoteStartView, runningContainer, scrollView, settings, settingsView,
          sheetDetergentInventoryText, showingTitle, startBtn, stateContainer, time, title,
          topContainer, wddAutoReplinishView, wddCycleValue, wddCycleView, wddDelayStart,
          wddDelayValue, wddModifierOptionView, wddOnlineView, wddProgressBar,
          wddReplinishSheetInventoryCount, wddReplinishSheetInventoryView, wddStaticShieldSwitch,
          wddStaticShieldView, wddStayFreshSwitch, wddStayFreshView, wddWrinkleGuardSwitch,
          wddWrinkleGuardView);
    }
    // id still holds the constant of the lookup that returned null, because each lookup sets id
    // before searching. Example: if aClean and aRinseAid are found but alertClean is not, id is
    // R.id.alertClean, and getResourceName gives a name of the form package:id/alertClean.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, so callers that catch by type must catch that class.
    // The message is the fixed prefix followed directly by the resource name, with no separator
    // added beyond the prefix's trailing space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
