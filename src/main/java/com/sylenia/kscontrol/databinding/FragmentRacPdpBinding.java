/*
 * Binds the views of the fragment_rac_pdp layout into final fields, so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind resolves every
 * required child by id and wraps the offline_old subtree in its own OfflineScreenBinding. Only
 * then does it call the private constructor, so a binding object exists only when all views were
 * found. The root must be a CoordinatorLayout, and it is exposed both through getRoot and through
 * the coordinatorlayout field.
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

public final class FragmentRacPdpBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as coordinatorlayout, because bind passes the cast
   * root for both slots.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView awLogo;

  @NonNull
  public final TextView city;

  /**
   * Not a separate child: bind fills it with the root view itself, so it aliases rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final TextView day2;

  @NonNull
  public final ImageView day2Icon;

  @NonNull
  public final TextView day2Temp;

  @NonNull
  public final TextView day3;

  @NonNull
  public final ImageView day3Icon;

  @NonNull
  public final TextView day3Temp;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final RelativeLayout idleContainer;

  @NonNull
  public final TextView mainTemp;

  /**
   * A nested binding over the offline_old child rather than a raw view, so its inner views are
   * resolved by OfflineScreenBinding.bind while this binding is being built.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  @NonNull
  public final ImageView onOffBtn;

  @NonNull
  public final RelativeLayout online;

  @NonNull
  public final RelativeLayout runningContainer;

  @NonNull
  public final TextView scale;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final TextView showingTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView today;

  @NonNull
  public final ImageView todayIcon;

  @NonNull
  public final TextView todayTemp;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Private so that instances come only from bind, which has already checked each looked-up
   * argument against null, and it just stores the references.
   */
  private FragmentRacPdpBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView awLogo,
      @NonNull TextView city, @NonNull CoordinatorLayout coordinatorlayout, @NonNull TextView day2,
      @NonNull ImageView day2Icon, @NonNull TextView day2Temp, @NonNull TextView day3,
      @NonNull ImageView day3Icon, @NonNull TextView day3Temp, @NonNull TextView description,
      @NonNull LinearLayout errorContainer, @NonNull RelativeLayout idleContainer,
      @NonNull TextView mainTemp, @NonNull OfflineScreenBinding offlineOld,
      @NonNull ImageView onOffBtn, @NonNull RelativeLayout online,
      @NonNull RelativeLayout runningContainer, @NonNull TextView scale,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView settings,
      @NonNull TextView showingTitle, @NonNull TextView title, @NonNull TextView today,
      @NonNull ImageView todayIcon, @NonNull TextView todayTemp, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.awLogo = awLogo;
    this.city = city;
    this.coordinatorlayout = coordinatorlayout;
    this.day2 = day2;
    this.day2Icon = day2Icon;
    this.day2Temp = day2Temp;
    this.day3 = day3;
    this.day3Icon = day3Icon;
    this.day3Temp = day3Temp;
    this.description = description;
    this.errorContainer = errorContainer;
    this.idleContainer = idleContainer;
    this.mainTemp = mainTemp;
    this.offlineOld = offlineOld;
    this.onOffBtn = onOffBtn;
    this.online = online;
    this.runningContainer = runningContainer;
    this.scale = scale;
    this.scrollView = scrollView;
    this.settings = settings;
    this.showingTitle = showingTitle;
    this.title = title;
    this.today = today;
    this.todayIcon = todayIcon;
    this.todayTemp = todayTemp;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRacPdpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes and leaves the root
    // detached, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRacPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params that fit that
    // parent. attachToRoot is false, so inflate returns the new root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_rac_pdp, parent, false);
    // Attaching happens here by hand, after those params are set. With attachToParent true the
    // parent must not be null, or addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root rather than the parent keeps lookups inside this layout's own tree.
    return bind(root);
  }

  @NonNull
  public static FragmentRacPdpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.aw_logo;
      ImageView awLogo = ViewBindings.findChildViewById(rootView, id);
      if (awLogo == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the coordinatorlayout slot, and the cast throws
      // ClassCastException if the root is another kind of view.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.day2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day2_icon;
      ImageView day2Icon = ViewBindings.findChildViewById(rootView, id);
      if (day2Icon == null) {
        break missingId;
      }

      id = R.id.day2_temp;
      TextView day2Temp = ViewBindings.findChildViewById(rootView, id);
      if (day2Temp == null) {
        break missingId;
      }

      id = R.id.day3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day3_icon;
      ImageView day3Icon = ViewBindings.findChildViewById(rootView, id);
      if (day3Icon == null) {
        break missingId;
      }

      id = R.id.day3_temp;
      TextView day3Temp = ViewBindings.findChildViewById(rootView, id);
      if (day3Temp == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.idle_container;
      RelativeLayout idleContainer = ViewBindings.findChildViewById(rootView, id);
      if (idleContainer == null) {
        break missingId;
      }

      id = R.id.main_temp;
      TextView mainTemp = ViewBindings.findChildViewById(rootView, id);
      if (mainTemp == null) {
        break missingId;
      }

      id = R.id.offline_old;
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      // Runs right after the null check, so a missing offline_old child is reported by id above.
      // Any failure inside OfflineScreenBinding.bind surfaces before the remaining ids below are
      // checked.
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.on_off_btn;
      ImageView onOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtn == null) {
        break missingId;
      }

      id = R.id.online;
      RelativeLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.running_container;
      RelativeLayout runningContainer = ViewBindings.findChildViewById(rootView, id);
      if (runningContainer == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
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

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView slot, so
      // it holds the same object as coordinatorlayout.
      return new FragmentRacPdpBinding((CoordinatorLayout) rootView, awLogo, city, coordinatorlayout,
          day2, day2Icon, day2Temp, day3, day3Icon, day3Temp, description, errorContainer,
          idleContainer, mainTemp, binding_offlineOld, onOffBtn, online, runningContainer, scale,
          scrollView, settings, showingTitle, title, today, todayIcon, todayTemp, topContainer);
    }
    // Turns the numeric id left by the break into its package:type/entry resource name, so the
    // message names the missing view. For example, if day3_icon is absent, id still holds
    // R.id.day3_icon and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and, through it, from both inflate methods, so a layout lacking any
    // required view fails at binding time rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
