/*
 * Holds direct references to the views of the fragment_water_heater_pd layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind can also be called alone on a tree inflated elsewhere. It resolves every required
 * child ID in a fixed order and then calls the private constructor. The first ID it cannot find
 * stops binding with a NullPointerException that names that resource, so no partly filled binding
 * is ever returned. The offline_old child is exposed as a nested OfflineScreenBinding rather than
 * as a plain view.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class FragmentWaterHeaterPdBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes this same object as
   * coordinatorlayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bottomLine;

  /**
   * Filled by casting the root view itself rather than by a child lookup, so it always refers to
   * the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView high;

  @NonNull
  public final RelativeLayout hotwaterContainer;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView medium;

  @NonNull
  public final TextView none;

  /**
   * Nested binding for the included offline_old layout; its views are reached through this object,
   * since no View field stores the included root.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  @NonNull
  public final LinearLayout online;

  @NonNull
  public final RelativeLayout pdpActionBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout runningContainer;

  @NonNull
  public final TextView scale;

  @NonNull
  public final ImageView scheduleIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final TextView showingTitle;

  @NonNull
  public final TextView temp;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topText;

  @NonNull
  public final ImageView whBackButton;

  @NonNull
  public final ImageView whMoreIcon;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each argument as given and
   * checks nothing, relying on bind to reject missing views first.
   */
  private FragmentWaterHeaterPdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bottomLine, @NonNull CoordinatorLayout coordinatorlayout,
      @NonNull TextView deviceTitle, @NonNull LinearLayout errorContainer, @NonNull TextView high,
      @NonNull RelativeLayout hotwaterContainer, @NonNull TextView low, @NonNull TextView medium,
      @NonNull TextView none, @NonNull OfflineScreenBinding offlineOld,
      @NonNull LinearLayout online, @NonNull RelativeLayout pdpActionBar,
      @NonNull ProgressBar progress, @NonNull RelativeLayout runningContainer,
      @NonNull TextView scale, @NonNull ImageView scheduleIcon, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView settings, @NonNull TextView showingTitle, @NonNull TextView temp,
      @NonNull LinearLayout topContainer, @NonNull TextView topText,
      @NonNull ImageView whBackButton, @NonNull ImageView whMoreIcon) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.coordinatorlayout = coordinatorlayout;
    this.deviceTitle = deviceTitle;
    this.errorContainer = errorContainer;
    this.high = high;
    this.hotwaterContainer = hotwaterContainer;
    this.low = low;
    this.medium = medium;
    this.none = none;
    this.offlineOld = offlineOld;
    this.online = online;
    this.pdpActionBar = pdpActionBar;
    this.progress = progress;
    this.runningContainer = runningContainer;
    this.scale = scale;
    this.scheduleIcon = scheduleIcon;
    this.scrollView = scrollView;
    this.settings = settings;
    this.showingTitle = showingTitle;
    this.temp = temp;
    this.topContainer = topContainer;
    this.topText = topText;
    this.whBackButton = whBackButton;
    this.whMoreIcon = whMoreIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterHeaterPdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root comes back detached and its layout_
    // attributes are not resolved against any container; the caller must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterHeaterPdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout parameters and
    // inflate returns the layout root rather than parent; the add is done by hand below, which
    // means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_water_heater_pd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups in bind search only beneath root, so they find the same views whether or not root
    // was just added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWaterHeaterPdBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when the labelled block is left early, it still holds
    // the ID that was not found.
    int id;
    // Any failed check breaks out of this block, skipping the constructor call and falling through
    // to the error path; only a full run of successful lookups reaches the return.
    missingId: {
      id = R.id.bottomLine;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The cast comes after the bottomLine check, so a missing bottomLine is reported first, and
      // a root that is not a CoordinatorLayout fails here with a ClassCastException.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.deviceTitle;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.high;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.hotwaterContainer;
      RelativeLayout hotwaterContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotwaterContainer == null) {
        break missingId;
      }

      id = R.id.low;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.medium;
      TextView medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.none;
      TextView none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      // Fetched as a plain View because the field stores a binding rather than a widget;
      // OfflineScreenBinding.bind then resolves whatever it needs inside that included view.
      id = R.id.offline_old;
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.online;
      LinearLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.pdp_action_bar;
      RelativeLayout pdpActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pdpActionBar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.runningContainer;
      RelativeLayout runningContainer = ViewBindings.findChildViewById(rootView, id);
      if (runningContainer == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.scheduleIcon;
      ImageView scheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleIcon == null) {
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

      id = R.id.showingTitle;
      TextView showingTitle = ViewBindings.findChildViewById(rootView, id);
      if (showingTitle == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.whBackButton;
      ImageView whBackButton = ViewBindings.findChildViewById(rootView, id);
      if (whBackButton == null) {
        break missingId;
      }

      id = R.id.whMoreIcon;
      ImageView whMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (whMoreIcon == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the root and coordinatorlayout
      // arguments are one object; argument order must follow the constructor, since many share the
      // TextView type and a swap would still compile.
      return new FragmentWaterHeaterPdBinding((CoordinatorLayout) rootView, bottomLine,
          coordinatorlayout, deviceTitle, errorContainer, high, hotwaterContainer, low, medium,
          none, binding_offlineOld, online, pdpActionBar, progress, runningContainer, scale,
          scheduleIcon, scrollView, settings, showingTitle, temp, topContainer, topText,
          whBackButton, whMoreIcon);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so a layout without whMoreIcon yields a message ending in
    // id/whMoreIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
