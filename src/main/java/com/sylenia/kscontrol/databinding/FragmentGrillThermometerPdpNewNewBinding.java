/*
 * Maps the views of one fragment layout to typed, final fields so callers can reach each widget
 * without repeated ID lookups. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated tree to bind. Both paths end in bind, which looks up 73
 * required IDs under the root in a fixed order. On the first ID it cannot find, bind stops and
 * throws; otherwise it passes every view to the private constructor. The root must be a
 * CoordinatorLayout, and the view with ID offline is wrapped in its own OfflineScreenBinding
 * rather than stored as a plain view.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * A view binding class for the layout resource fragment_grill_thermometer_pdp_new_new.xml.
 *
 * @see ViewBinding
 */
@SuppressWarnings("unused")
public final class FragmentGrillThermometerPdpNewNewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind stores this same object in coordinatorlayout as
   * well, so the two fields always refer to one view instance.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout ambientContainer;

  @NonNull
  public final TextView ambientTempTv;

  @NonNull
  public final ImageView backarrowIv;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final ImageView battery1;

  @NonNull
  public final TextView bleConnectionMsg;

  @NonNull
  public final ImageView bleIV;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomLeft2;

  @NonNull
  public final TextView bottomRight;

  @NonNull
  public final TextView bottomRight2;

  /**
   * Declared as plain View because the binding gives this ID no narrower type, so callers that
   * need a specific widget class must cast it themselves.
   */
  @NonNull
  public final View center;

  /**
   * Not a child lookup: bind fills this by casting the root itself, so it is the very instance
   * that getRoot returns, not a separate nested layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final RelativeLayout grillActionBar;

  @NonNull
  public final LinearLayout grillAmbientTemp1;

  @NonNull
  public final LinearLayout grillAmbientTemp4;

  @NonNull
  public final LinearLayout grillAmbientView;

  @NonNull
  public final ImageView grillBackButton;

  @NonNull
  public final ImageView grillMoreIcon;

  @NonNull
  public final TextView grillTempTv;

  @NonNull
  public final TextView grillTempValueTv;

  @NonNull
  public final TextView grillTv;

  @NonNull
  public final TextView mainTemp;

  @NonNull
  public final RelativeLayout noAmbientContainer;

  /**
   * A nested binding, not a view. bind finds the view with ID offline and passes it to
   * OfflineScreenBinding.bind, so the children of that included layout are reached through this
   * object's own fields.
   */
  @NonNull
  public final OfflineScreenBinding offline;

  /**
   * Stored directly as a LinearLayout, unlike its counterpart offline, which is wrapped in a
   * binding object before being stored.
   */
  @NonNull
  public final LinearLayout online;

  @NonNull
  public final TextView probe1;

  @NonNull
  public final TextView probe2;

  @NonNull
  public final TextView probe3;

  @NonNull
  public final TextView probe4;

  @NonNull
  public final TextView probeTemp1;

  @NonNull
  public final TextView probeTemp2;

  @NonNull
  public final TextView probeTemp3;

  @NonNull
  public final TextView probeTemp4;

  @NonNull
  public final LinearLayout probelistll;

  /**
   * Found like any other child. Nothing in this binding sets an adapter or layout manager on it,
   * so the code that uses the binding has to supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView probesList;

  @NonNull
  public final LinearLayout probesTemp;

  @NonNull
  public final LinearLayout probesTemp1;

  @NonNull
  public final LinearLayout probesTemp2;

  @NonNull
  public final LinearLayout probesTemp3;

  @NonNull
  public final LinearLayout probesTemp4;

  @NonNull
  public final TextView productName;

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

  @NonNull
  public final LinearLayout progress4ContainerNew;

  @NonNull
  public final TextView propaneLevelValue;

  @NonNull
  public final ProgressBar propaneProgressBar;

  @NonNull
  public final TextView propaneTv;

  @NonNull
  public final ConstraintLayout propaneView;

  @NonNull
  public final LinearLayout propaneView1;

  @NonNull
  public final LinearLayout propaneviewll;

  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView scale1;

  @NonNull
  public final TextView scale2;

  @NonNull
  public final TextView scale3;

  @NonNull
  public final TextView scale4;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView showingTitle;

  @NonNull
  public final ImageView tankBattery;

  @NonNull
  public final ImageView tankBattery1;

  @NonNull
  public final TextView tankLevelTv;

  @NonNull
  public final TextView temp1;

  @NonNull
  public final TextView temp2;

  @NonNull
  public final TextView temp3;

  @NonNull
  public final TextView temp4;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Private, so within this class bind is the only path to an instance. The constructor receives
   * views that bind has already checked for null, and stores them without checking again.
   */
  private FragmentGrillThermometerPdpNewNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout ambientContainer, @NonNull TextView ambientTempTv,
      @NonNull ImageView backarrowIv, @NonNull ImageView battery, @NonNull ImageView battery1,
      @NonNull TextView bleConnectionMsg, @NonNull ImageView bleIV, @NonNull TextView bottomLeft,
      @NonNull TextView bottomLeft2, @NonNull TextView bottomRight, @NonNull TextView bottomRight2,
      @NonNull View center, @NonNull CoordinatorLayout coordinatorlayout,
      @NonNull LinearLayout errorContainer, @NonNull RelativeLayout grillActionBar,
      @NonNull LinearLayout grillAmbientTemp1, @NonNull LinearLayout grillAmbientTemp4,
      @NonNull LinearLayout grillAmbientView, @NonNull ImageView grillBackButton,
      @NonNull ImageView grillMoreIcon, @NonNull TextView grillTempTv,
      @NonNull TextView grillTempValueTv, @NonNull TextView grillTv, @NonNull TextView mainTemp,
      @NonNull RelativeLayout noAmbientContainer, @NonNull OfflineScreenBinding offline,
      @NonNull LinearLayout online, @NonNull TextView probe1, @NonNull TextView probe2,
      @NonNull TextView probe3, @NonNull TextView probe4, @NonNull TextView probeTemp1,
      @NonNull TextView probeTemp2, @NonNull TextView probeTemp3, @NonNull TextView probeTemp4,
      @NonNull LinearLayout probelistll, @NonNull RecyclerView probesList,
      @NonNull LinearLayout probesTemp, @NonNull LinearLayout probesTemp1,
      @NonNull LinearLayout probesTemp2, @NonNull LinearLayout probesTemp3,
      @NonNull LinearLayout probesTemp4, @NonNull TextView productName, @NonNull TextView prog51,
      @NonNull TextView prog52, @NonNull TextView prog53, @NonNull TextView prog54,
      @NonNull TextView prog55, @NonNull LinearLayout progress4ContainerNew,
      @NonNull TextView propaneLevelValue, @NonNull ProgressBar propaneProgressBar,
      @NonNull TextView propaneTv, @NonNull ConstraintLayout propaneView,
      @NonNull LinearLayout propaneView1, @NonNull LinearLayout propaneviewll,
      @NonNull TextView scale, @NonNull TextView scale1, @NonNull TextView scale2,
      @NonNull TextView scale3, @NonNull TextView scale4, @NonNull NestedScrollView scrollView,
      @NonNull TextView showingTitle, @NonNull ImageView tankBattery, @NonNull ImageView tankBattery1,
      @NonNull TextView tankLevelTv, @NonNull TextView temp1, @NonNull TextView temp2,
      @NonNull TextView temp3, @NonNull TextView temp4, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
      @NonNull FrameLayout topContainer) {
    // Each assignment copies a reference, not a view, so changes made through a field act directly
    // on the live widget inside the inflated tree.
    this.rootView = rootView;
    this.ambientContainer = ambientContainer;
    this.ambientTempTv = ambientTempTv;
    this.backarrowIv = backarrowIv;
    this.battery = battery;
    this.battery1 = battery1;
    this.bleConnectionMsg = bleConnectionMsg;
    this.bleIV = bleIV;
    this.bottomLeft = bottomLeft;
    this.bottomLeft2 = bottomLeft2;
    this.bottomRight = bottomRight;
    this.bottomRight2 = bottomRight2;
    this.center = center;
    this.coordinatorlayout = coordinatorlayout;
    this.errorContainer = errorContainer;
    this.grillActionBar = grillActionBar;
    this.grillAmbientTemp1 = grillAmbientTemp1;
    this.grillAmbientTemp4 = grillAmbientTemp4;
    this.grillAmbientView = grillAmbientView;
    this.grillBackButton = grillBackButton;
    this.grillMoreIcon = grillMoreIcon;
    this.grillTempTv = grillTempTv;
    this.grillTempValueTv = grillTempValueTv;
    this.grillTv = grillTv;
    this.mainTemp = mainTemp;
    this.noAmbientContainer = noAmbientContainer;
    this.offline = offline;
    this.online = online;
    this.probe1 = probe1;
    this.probe2 = probe2;
    this.probe3 = probe3;
    this.probe4 = probe4;
    this.probeTemp1 = probeTemp1;
    this.probeTemp2 = probeTemp2;
    this.probeTemp3 = probeTemp3;
    this.probeTemp4 = probeTemp4;
    this.probelistll = probelistll;
    this.probesList = probesList;
    this.probesTemp = probesTemp;
    this.probesTemp1 = probesTemp1;
    this.probesTemp2 = probesTemp2;
    this.probesTemp3 = probesTemp3;
    this.probesTemp4 = probesTemp4;
    this.productName = productName;
    this.prog51 = prog51;
    this.prog52 = prog52;
    this.prog53 = prog53;
    this.prog54 = prog54;
    this.prog55 = prog55;
    this.progress4ContainerNew = progress4ContainerNew;
    this.propaneLevelValue = propaneLevelValue;
    this.propaneProgressBar = propaneProgressBar;
    this.propaneTv = propaneTv;
    this.propaneView = propaneView;
    this.propaneView1 = propaneView1;
    this.propaneviewll = propaneviewll;
    this.scale = scale;
    this.scale1 = scale1;
    this.scale2 = scale2;
    this.scale3 = scale3;
    this.scale4 = scale4;
    this.scrollView = scrollView;
    this.showingTitle = showingTitle;
    this.tankBattery = tankBattery;
    this.tankBattery1 = tankBattery1;
    this.tankLevelTv = tankLevelTv;
    this.temp1 = temp1;
    this.temp2 = temp2;
    this.temp3 = temp3;
    this.temp4 = temp4;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.topContainer = topContainer;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to CoordinatorLayout, so callers can
   * use coordinator-specific features of the root without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrillThermometerPdpNewNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: it passes a null parent and no attachment.
    // The root therefore gets no layout params from a parent, and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrillThermometerPdpNewNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false even when attachment was requested. This makes
    // LayoutInflater return the layout's own root instead of the parent, and a non-null parent
    // then only supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_grill_thermometer_pdp_new_new, parent, false);
    // Attachment happens here by hand, after inflation. A true attachToParent therefore requires a
    // non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if an ID is missing the exception is thrown only after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. rootView must be a CoordinatorLayout, and every
   * required ID must exist somewhere under it, or this method throws instead of returning.
   */
  @NonNull
  public static FragmentGrillThermometerPdpNewNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // id is declared outside the labeled block so that after any break it still holds the ID whose
    // lookup returned null. The code after the block reads it to build the error message.
    missingId: {
      id = R.id.ambientContainer;
      // findChildViewById searches only the descendants of the root, never the root itself. Its
      // generic result takes the type of the local variable it is assigned to, here
      // RelativeLayout.
      RelativeLayout ambientContainer = ViewBindings.findChildViewById(rootView, id);
      if (ambientContainer == null) {
        break missingId;
      }

      id = R.id.ambientTempTv;
      TextView ambientTempTv = ViewBindings.findChildViewById(rootView, id);
      if (ambientTempTv == null) {
        break missingId;
      }

      id = R.id.backarrow_iv;
      ImageView backarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (backarrowIv == null) {
        break missingId;
      }

      id = R.id.battery;
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery1;
      ImageView battery1 = ViewBindings.findChildViewById(rootView, id);
      if (battery1 == null) {
        break missingId;
      }

      id = R.id.ble_connection_msg;
      TextView bleConnectionMsg = ViewBindings.findChildViewById(rootView, id);
      if (bleConnectionMsg == null) {
        break missingId;
      }

      id = R.id.bleIV;
      ImageView bleIV = ViewBindings.findChildViewById(rootView, id);
      if (bleIV == null) {
        break missingId;
      }

      id = R.id.bottom_left;
      TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottomLeft2;
      TextView bottomLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft2 == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      TextView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.bottomRight2;
      TextView bottomRight2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight2 == null) {
        break missingId;
      }

      id = R.id.center;
      // Because the local is typed View, any widget class under this ID is accepted, and only
      // absence can make this step fail.
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because the child search never
      // matches the root itself. If the root is of another type, the cast throws
      // ClassCastException here, but only after the twelve lookups above have all succeeded; a
      // missing earlier ID is reported first as a NullPointerException.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.grill_action_bar;
      RelativeLayout grillActionBar = ViewBindings.findChildViewById(rootView, id);
      if (grillActionBar == null) {
        break missingId;
      }

      id = R.id.grillAmbientTemp1;
      LinearLayout grillAmbientTemp1 = ViewBindings.findChildViewById(rootView, id);
      if (grillAmbientTemp1 == null) {
        break missingId;
      }

      id = R.id.grillAmbientTemp4;
      LinearLayout grillAmbientTemp4 = ViewBindings.findChildViewById(rootView, id);
      if (grillAmbientTemp4 == null) {
        break missingId;
      }

      id = R.id.grillAmbientView;
      LinearLayout grillAmbientView = ViewBindings.findChildViewById(rootView, id);
      if (grillAmbientView == null) {
        break missingId;
      }

      id = R.id.grill_back_button;
      ImageView grillBackButton = ViewBindings.findChildViewById(rootView, id);
      if (grillBackButton == null) {
        break missingId;
      }

      id = R.id.grill_more_icon;
      ImageView grillMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (grillMoreIcon == null) {
        break missingId;
      }

      id = R.id.grillTempTv;
      TextView grillTempTv = ViewBindings.findChildViewById(rootView, id);
      if (grillTempTv == null) {
        break missingId;
      }

      id = R.id.grillTempValueTv;
      TextView grillTempValueTv = ViewBindings.findChildViewById(rootView, id);
      if (grillTempValueTv == null) {
        break missingId;
      }

      id = R.id.grillTv;
      TextView grillTv = ViewBindings.findChildViewById(rootView, id);
      if (grillTv == null) {
        break missingId;
      }

      id = R.id.main_temp;
      TextView mainTemp = ViewBindings.findChildViewById(rootView, id);
      if (mainTemp == null) {
        break missingId;
      }

      id = R.id.noAmbientContainer;
      RelativeLayout noAmbientContainer = ViewBindings.findChildViewById(rootView, id);
      if (noAmbientContainer == null) {
        break missingId;
      }

      id = R.id.offline;
      View offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups run. If a later ID then
      // turns out to be missing, this object is simply dropped along with the rest when the method
      // throws.
      OfflineScreenBinding binding_offline = OfflineScreenBinding.bind(offline);

      id = R.id.online;
      LinearLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.probe1;
      TextView probe1 = ViewBindings.findChildViewById(rootView, id);
      if (probe1 == null) {
        break missingId;
      }

      id = R.id.probe2;
      TextView probe2 = ViewBindings.findChildViewById(rootView, id);
      if (probe2 == null) {
        break missingId;
      }

      id = R.id.probe3;
      TextView probe3 = ViewBindings.findChildViewById(rootView, id);
      if (probe3 == null) {
        break missingId;
      }

      id = R.id.probe4;
      TextView probe4 = ViewBindings.findChildViewById(rootView, id);
      if (probe4 == null) {
        break missingId;
      }

      id = R.id.probeTemp1;
      TextView probeTemp1 = ViewBindings.findChildViewById(rootView, id);
      if (probeTemp1 == null) {
        break missingId;
      }

      id = R.id.probeTemp2;
      TextView probeTemp2 = ViewBindings.findChildViewById(rootView, id);
      if (probeTemp2 == null) {
        break missingId;
      }

      id = R.id.probeTemp3;
      TextView probeTemp3 = ViewBindings.findChildViewById(rootView, id);
      if (probeTemp3 == null) {
        break missingId;
      }

      id = R.id.probeTemp4;
      TextView probeTemp4 = ViewBindings.findChildViewById(rootView, id);
      if (probeTemp4 == null) {
        break missingId;
      }

      id = R.id.probelistll;
      LinearLayout probelistll = ViewBindings.findChildViewById(rootView, id);
      if (probelistll == null) {
        break missingId;
      }

      // The lookup uses the resource name as it stands in R.id, with underscores, while the local
      // and the field use the camel-case form probesList.
      id = R.id.probes_list;
      RecyclerView probesList = ViewBindings.findChildViewById(rootView, id);
      if (probesList == null) {
        break missingId;
      }

      id = R.id.probesTemp;
      LinearLayout probesTemp = ViewBindings.findChildViewById(rootView, id);
      if (probesTemp == null) {
        break missingId;
      }

      id = R.id.probesTemp1;
      LinearLayout probesTemp1 = ViewBindings.findChildViewById(rootView, id);
      if (probesTemp1 == null) {
        break missingId;
      }

      id = R.id.probesTemp2;
      LinearLayout probesTemp2 = ViewBindings.findChildViewById(rootView, id);
      if (probesTemp2 == null) {
        break missingId;
      }

      id = R.id.probesTemp3;
      LinearLayout probesTemp3 = ViewBindings.findChildViewById(rootView, id);
      if (probesTemp3 == null) {
        break missingId;
      }

      id = R.id.probesTemp4;
      LinearLayout probesTemp4 = ViewBindings.findChildViewById(rootView, id);
      if (probesTemp4 == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // prog5_1 through prog5_5 are five separate required IDs, checked in order. For example, if
      // the layout lacks prog5_3, the first two lookups succeed, and the break fires with id equal
      // to R.id.prog5_3.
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

      id = R.id.progress4ContainerNew;
      LinearLayout progress4ContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (progress4ContainerNew == null) {
        break missingId;
      }

      id = R.id.propaneLevelValue;
      TextView propaneLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (propaneLevelValue == null) {
        break missingId;
      }

      id = R.id.propaneProgressBar;
      ProgressBar propaneProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (propaneProgressBar == null) {
        break missingId;
      }

      id = R.id.propaneTv;
      TextView propaneTv = ViewBindings.findChildViewById(rootView, id);
      if (propaneTv == null) {
        break missingId;
      }

      id = R.id.propane_view;
      // The declared type drives an unchecked generic cast inside the lookup. A view of another
      // class under this ID would fail with ClassCastException at this assignment, not with a null
      // break. The same holds for propane_view1, which is declared as a LinearLayout.
      ConstraintLayout propaneView = ViewBindings.findChildViewById(rootView, id);
      if (propaneView == null) {
        break missingId;
      }

      id = R.id.propane_view1;
      LinearLayout propaneView1 = ViewBindings.findChildViewById(rootView, id);
      if (propaneView1 == null) {
        break missingId;
      }

      id = R.id.propaneviewll;
      LinearLayout propaneviewll = ViewBindings.findChildViewById(rootView, id);
      if (propaneviewll == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.scale1;
      TextView scale1 = ViewBindings.findChildViewById(rootView, id);
      if (scale1 == null) {
        break missingId;
      }

      id = R.id.scale2;
      TextView scale2 = ViewBindings.findChildViewById(rootView, id);
      if (scale2 == null) {
        break missingId;
      }

      id = R.id.scale3;
      TextView scale3 = ViewBindings.findChildViewById(rootView, id);
      if (scale3 == null) {
        break missingId;
      }

      id = R.id.scale4;
      TextView scale4 = ViewBindings.findChildViewById(rootView, id);
      if (scale4 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.showing_title;
      TextView showingTitle = ViewBindings.findChildViewById(rootView, id);
      if (showingTitle == null) {
        break missingId;
      }

      id = R.id.tank_battery;
      ImageView tankBattery = ViewBindings.findChildViewById(rootView, id);
      if (tankBattery == null) {
        break missingId;
      }

      id = R.id.tank_battery1;
      ImageView tankBattery1 = ViewBindings.findChildViewById(rootView, id);
      if (tankBattery1 == null) {
        break missingId;
      }

      id = R.id.tankLevelTv;
      TextView tankLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (tankLevelTv == null) {
        break missingId;
      }

      id = R.id.temp1;
      TextView temp1 = ViewBindings.findChildViewById(rootView, id);
      if (temp1 == null) {
        break missingId;
      }

      id = R.id.temp2;
      TextView temp2 = ViewBindings.findChildViewById(rootView, id);
      if (temp2 == null) {
        break missingId;
      }

      id = R.id.temp3;
      TextView temp3 = ViewBindings.findChildViewById(rootView, id);
      if (temp3 == null) {
        break missingId;
      }

      id = R.id.temp4;
      TextView temp4 = ViewBindings.findChildViewById(rootView, id);
      if (temp4 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all 73 required IDs were found and the offline
      // binding was built.
      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Long runs of neighbours
      // share a type, such as the TextViews, so swapping two would still compile but would
      // silently bind the wrong widgets. binding_offline is passed here, not the raw offline view.
      return new FragmentGrillThermometerPdpNewNewBinding((CoordinatorLayout) rootView,
          ambientContainer, ambientTempTv, backarrowIv, battery, battery1, bleConnectionMsg, bleIV,
          bottomLeft, bottomLeft2, bottomRight, bottomRight2, center, coordinatorlayout,
          errorContainer, grillActionBar, grillAmbientTemp1, grillAmbientTemp4, grillAmbientView,
          grillBackButton, grillMoreIcon, grillTempTv, grillTempValueTv, grillTv, mainTemp,
          noAmbientContainer, binding_offline, online, probe1, probe2, probe3, probe4, probeTemp1,
          probeTemp2, probeTemp3, probeTemp4, probelistll, probesList, probesTemp, probesTemp1,
          probesTemp2, probesTemp3, probesTemp4, productName, prog51, prog52, prog53, prog54, prog55,
          progress4ContainerNew, propaneLevelValue, propaneProgressBar, propaneTv, propaneView,
          propaneView1, propaneviewll, scale, scale1, scale2, scale3, scale4, scrollView, showingTitle,
          tankBattery, tankBattery1, tankLevelTv, temp1, temp2, temp3, temp4, title1, title2, title3,
          title4, topContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name in the
    // form package:id/entry, for example ending in id/probe3, so the message names the view that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout that lacks a required view. Because the method
    // throws instead of returning, callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
