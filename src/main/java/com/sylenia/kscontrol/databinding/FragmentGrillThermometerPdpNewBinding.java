/*
 * Holds typed references to the views of the fragment_grill_thermometer_pdp_new layout, so callers
 * need no findViewById calls of their own. inflate builds the layout from the inflater, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by ID under
 * that root, wraps the offline child in an OfflineScreenBinding, and passes everything to the
 * private constructor. An object is created only when every lookup succeeds, so every public field
 * is non-null. If any view is absent, bind throws instead of returning a partial binding, and the
 * root must be a CoordinatorLayout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Implements ViewBinding so code that accepts any ViewBinding can reach the inflated tree through
 * getRoot; instances come only from the static factories because the constructor is private.
 */
public final class FragmentGrillThermometerPdpNewBinding implements ViewBinding {
 /**
  * The layout root, exposed through getRoot; it is the same object as the public coordinatorlayout
  * field.
  */
 @NonNull
 private final CoordinatorLayout rootView;

 @NonNull
 public final RelativeLayout ambientContainer;

 @NonNull
 public final RecyclerView ambientModeList;

 @NonNull
 public final TextView ambientTempTv;

 @NonNull
 public final ImageView battery1;

 @NonNull
 public final ImageView batteryy;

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

 @NonNull
 public final View center;

 /**
  * Not filled by a child lookup: bind casts the root itself into this field, so it and getRoot()
  * return the same CoordinatorLayout.
  */
 @NonNull
 public final CoordinatorLayout coordinatorlayout;

 @NonNull
 public final LinearLayout errorContainer;

 @NonNull
 public final RelativeLayout grillActionBar;

 @NonNull
 public final LinearLayout grillAmbientTemp;

 @NonNull
 public final LinearLayout grillAmbientTemp1;

 @NonNull
 public final ImageView grillBackButton;

 @NonNull
 public final ImageView grillMoreIcon;

 @NonNull
 public final TextView mainTemp;

 @NonNull
 public final RelativeLayout noAmbientContainer;

 /**
  * Holds the binding built from the view with ID offline, not that View itself.
  */
 @NonNull
 public final OfflineScreenBinding offline;

 @NonNull
 public final LinearLayout online;

 @NonNull
 public final TextView productName;

 @NonNull
 public final TextView propaneLevelValue;

 @NonNull
 public final LinearLayout propaneView1;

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
 public final RecyclerView settingsnew;

 @NonNull
 public final TextView showingTitle;

 @NonNull
 public final ImageView tankBattery1;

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
  * Only stores references; all lookups and null checks happen in bind, its sole caller, so every
  * argument arrives non-null and in field order.
  */
 private FragmentGrillThermometerPdpNewBinding(@NonNull CoordinatorLayout rootView,
     @NonNull RelativeLayout ambientContainer, @NonNull RecyclerView ambientModeList,
     @NonNull TextView ambientTempTv, @NonNull ImageView battery1, @NonNull ImageView batteryy,
     @NonNull ImageView bleIV, @NonNull TextView bottomLeft, @NonNull TextView bottomLeft2,
     @NonNull TextView bottomRight, @NonNull TextView bottomRight2, @NonNull View center,
     @NonNull CoordinatorLayout coordinatorlayout, @NonNull LinearLayout errorContainer,
     @NonNull RelativeLayout grillActionBar, @NonNull LinearLayout grillAmbientTemp,
     @NonNull LinearLayout grillAmbientTemp1, @NonNull ImageView grillBackButton,
     @NonNull ImageView grillMoreIcon, @NonNull TextView mainTemp,
     @NonNull RelativeLayout noAmbientContainer, @NonNull OfflineScreenBinding offline,
     @NonNull LinearLayout online, @NonNull TextView productName,
     @NonNull TextView propaneLevelValue, @NonNull LinearLayout propaneView1,
     @NonNull TextView scale, @NonNull TextView scale1, @NonNull TextView scale2,
     @NonNull TextView scale3, @NonNull TextView scale4, @NonNull NestedScrollView scrollView,
     @NonNull RecyclerView settingsnew, @NonNull TextView showingTitle,
     @NonNull ImageView tankBattery1, @NonNull TextView temp1, @NonNull TextView temp2,
     @NonNull TextView temp3, @NonNull TextView temp4, @NonNull TextView title1,
     @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
     @NonNull FrameLayout topContainer) {
   this.rootView = rootView;
   this.ambientContainer = ambientContainer;
   this.ambientModeList = ambientModeList;
   this.ambientTempTv = ambientTempTv;
   this.battery1 = battery1;
   this.batteryy = batteryy;
   this.bleIV = bleIV;
   this.bottomLeft = bottomLeft;
   this.bottomLeft2 = bottomLeft2;
   this.bottomRight = bottomRight;
   this.bottomRight2 = bottomRight2;
   this.center = center;
   this.coordinatorlayout = coordinatorlayout;
   this.errorContainer = errorContainer;
   this.grillActionBar = grillActionBar;
   this.grillAmbientTemp = grillAmbientTemp;
   this.grillAmbientTemp1 = grillAmbientTemp1;
   this.grillBackButton = grillBackButton;
   this.grillMoreIcon = grillMoreIcon;
   this.mainTemp = mainTemp;
   this.noAmbientContainer = noAmbientContainer;
   this.offline = offline;
   this.online = online;
   this.productName = productName;
   this.propaneLevelValue = propaneLevelValue;
   this.propaneView1 = propaneView1;
   this.scale = scale;
   this.scale1 = scale1;
   this.scale2 = scale2;
   this.scale3 = scale3;
   this.scale4 = scale4;
   this.scrollView = scrollView;
   this.settingsnew = settingsnew;
   this.showingTitle = showingTitle;
   this.tankBattery1 = tankBattery1;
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
  * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
  * without a cast.
  */
 @Override
 @NonNull
 public CoordinatorLayout getRoot() {
   return rootView;
 }

 /**
  * Inflates with no parent, so the root gets no layout parameters from a container and is not
  * attached anywhere; the caller must add it to a hierarchy itself.
  */
 @NonNull
 public static FragmentGrillThermometerPdpNewBinding inflate(
     @NonNull LayoutInflater inflater) {
   // Passing null is allowed here because the three-argument form touches parent only when
   // attachToParent is true.
   return inflate(inflater, null, false);
 }

 /**
  * When attachToParent is true, parent must be non-null, since parent.addView is called on it
  * directly; with a null parent and false, the layout is inflated detached.
  */
 @NonNull
 public static FragmentGrillThermometerPdpNewBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Passing false and adding the view below keeps the returned value the layout root, because
   // LayoutInflater.inflate with attach set to true returns the parent instead; a given parent
   // still supplies layout parameters for the root.
   View root = inflater.inflate(R.layout.fragment_grill_thermometer_pdp_new, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   // Both inflate paths end here, so a missing child view throws even after the root has already
   // been added to parent.
   return bind(root);
 }

 /**
  * Also works on a view inflated elsewhere, as long as it is the root of this layout; rootView is
  * cast to CoordinatorLayout, so any other root type throws ClassCastException before a binding is
  * returned.
  */
 @NonNull
 public static FragmentGrillThermometerPdpNewBinding bind(@NonNull View rootView) {
   // Each lookup breaks out of the labeled block on a missing view.
   int id;
   // The local id always holds the ID of the latest lookup, so when a break leaves the block, the
   // code after it can name exactly the view that was absent; lookups run in field order and stop
   // at the first missing one.
   missingId: {
     id = R.id.ambientContainer;
     // findChildViewById searches beneath rootView and returns null when no view has the ID; the
     // result is cast to the local's declared type, so a view of another class at this ID fails
     // with ClassCastException rather than a break.
     RelativeLayout ambientContainer = ViewBindings.findChildViewById(rootView, id);
     if (ambientContainer == null) {
       break missingId;
     }

     id = R.id.ambientModeList;
     // Only located here; nothing in this class sets an adapter or layout manager on this list or
     // on settingsnew.
     RecyclerView ambientModeList = ViewBindings.findChildViewById(rootView, id);
     if (ambientModeList == null) {
       break missingId;
     }

     id = R.id.ambientTempTv;
     TextView ambientTempTv = ViewBindings.findChildViewById(rootView, id);
     if (ambientTempTv == null) {
       break missingId;
     }

     id = R.id.battery1;
     ImageView battery1 = ViewBindings.findChildViewById(rootView, id);
     if (battery1 == null) {
       break missingId;
     }

     id = R.id.batteryy;
     ImageView batteryy = ViewBindings.findChildViewById(rootView, id);
     if (batteryy == null) {
       break missingId;
     }

     id = R.id.bleIV;
     ImageView bleIV = ViewBindings.findChildViewById(rootView, id);
     if (bleIV == null) {
       break missingId;
     }

     id = R.id.bottomLeft;
     TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
     if (bottomLeft == null) {
       break missingId;
     }

     id = R.id.bottomLeft2;
     TextView bottomLeft2 = ViewBindings.findChildViewById(rootView, id);
     if (bottomLeft2 == null) {
       break missingId;
     }

     id = R.id.bottomRight;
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
     // Declared as a plain View, so a view of any class with this ID is accepted.
     View center = ViewBindings.findChildViewById(rootView, id);
     if (center == null) {
       break missingId;
     }

     // The root is reused instead of searched for, because findChildViewById looks only among
     // rootView's descendants, not at rootView itself; no null check is needed since rootView is
     // non-null.
     CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

     id = R.id.errorContainer;
     LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
     if (errorContainer == null) {
       break missingId;
     }

     // Field names are camel-cased from resource IDs, so grill_action_bar, product_name,
     // propane_view1 and tank_battery1 become grillActionBar, productName, propaneView1 and
     // tankBattery1; searching the layout for the field name will not find these IDs.
     id = R.id.grill_action_bar;
     RelativeLayout grillActionBar = ViewBindings.findChildViewById(rootView, id);
     if (grillActionBar == null) {
       break missingId;
     }

     id = R.id.grillAmbientTemp;
     LinearLayout grillAmbientTemp = ViewBindings.findChildViewById(rootView, id);
     if (grillAmbientTemp == null) {
       break missingId;
     }

     id = R.id.grillAmbientTemp1;
     LinearLayout grillAmbientTemp1 = ViewBindings.findChildViewById(rootView, id);
     if (grillAmbientTemp1 == null) {
       break missingId;
     }

     id = R.id.grillBackButton;
     ImageView grillBackButton = ViewBindings.findChildViewById(rootView, id);
     if (grillBackButton == null) {
       break missingId;
     }

     id = R.id.grillMoreIcon;
     ImageView grillMoreIcon = ViewBindings.findChildViewById(rootView, id);
     if (grillMoreIcon == null) {
       break missingId;
     }

     id = R.id.mainTemp;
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
     // Fetched as a plain View because it is the root of a nested layout; the null check must come
     // before OfflineScreenBinding.bind so that call only ever receives a found view.
     View offline = ViewBindings.findChildViewById(rootView, id);
     if (offline == null) {
       break missingId;
     }
     // The nested binding is built before the remaining lookups, so this work is done even when a
     // later lookup fails and the whole result is discarded.
     OfflineScreenBinding binding_offline = OfflineScreenBinding.bind(offline);

     id = R.id.online;
     LinearLayout online = ViewBindings.findChildViewById(rootView, id);
     if (online == null) {
       break missingId;
     }

     id = R.id.product_name;
     TextView productName = ViewBindings.findChildViewById(rootView, id);
     if (productName == null) {
       break missingId;
     }

     id = R.id.propaneLevelValue;
     TextView propaneLevelValue = ViewBindings.findChildViewById(rootView, id);
     if (propaneLevelValue == null) {
       break missingId;
     }

     id = R.id.propane_view1;
     LinearLayout propaneView1 = ViewBindings.findChildViewById(rootView, id);
     if (propaneView1 == null) {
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

     id = R.id.settingsnew;
     RecyclerView settingsnew = ViewBindings.findChildViewById(rootView, id);
     if (settingsnew == null) {
       break missingId;
     }

     id = R.id.showingTitle;
     TextView showingTitle = ViewBindings.findChildViewById(rootView, id);
     if (showingTitle == null) {
       break missingId;
     }

     id = R.id.tank_battery1;
     ImageView tankBattery1 = ViewBindings.findChildViewById(rootView, id);
     if (tankBattery1 == null) {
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

     // Last lookup; reaching the return below means every required view was found.
     id = R.id.topContainer;
     FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
     if (topContainer == null) {
       break missingId;
     }

     // rootView is cast again for the root field, so rootView and coordinatorlayout end up as the
     // same object.
     return new FragmentGrillThermometerPdpNewBinding((CoordinatorLayout) rootView, ambientContainer,
         ambientModeList, ambientTempTv, battery1, batteryy, bleIV, bottomLeft, bottomLeft2,
         bottomRight, bottomRight2, center, coordinatorlayout, errorContainer, grillActionBar,
         grillAmbientTemp, grillAmbientTemp1, grillBackButton, grillMoreIcon, mainTemp,
         noAmbientContainer, binding_offline, online, productName, propaneLevelValue, propaneView1,
         scale, scale1, scale2, scale3, scale4, scrollView, settingsnew, showingTitle, tankBattery1,
         temp1, temp2, temp3, temp4, title1, title2, title3, title4, topContainer);
   }
   // id still holds the ID whose lookup failed; getResourceName turns it into its full
   // package:type/entry name, so a missing R.id.mainTemp gives a name ending in id/mainTemp.
   String missingId = rootView.getResources().getResourceName(id);
   // Fails the whole bind: no binding object is returned if even one required view is missing.
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
