/*
 * Binds a layout whose CoordinatorLayout root holds a toolbar, two LinearLayout containers and
 * several TextViews. The root is exposed twice: privately as rootView behind getRoot, and publicly
 * as coordinatorlayout, which is the same object. Inflation follows the shared pattern: inflate
 * detached, optionally add to the parent, then call bind. bind takes the root directly instead of
 * searching for it, looks up the other seven children in order, and throws an exception naming the
 * first id that is absent.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityDishDrsshowInventoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same CoordinatorLayout object as rootView. This field is public, while rootView
   * is reachable only through getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView manageOnAmazon;

  @NonNull
  public final LinearLayout podsContainer;

  @NonNull
  public final TextView podsRemaining;

  @NonNull
  public final TextView rinseAidRemaining;

  @NonNull
  public final LinearLayout rinseContainer;

  @NonNull
  public final TextView title;

  private ActivityDishDrsshowInventoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorlayout, @NonNull Toolbar mainToolbar,
      @NonNull TextView manageOnAmazon, @NonNull LinearLayout podsContainer,
      @NonNull TextView podsRemaining, @NonNull TextView rinseAidRemaining,
      @NonNull LinearLayout rinseContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.coordinatorlayout = coordinatorlayout;
    this.mainToolbar = mainToolbar;
    this.manageOnAmazon = manageOnAmazon;
    this.podsContainer = podsContainer;
    this.podsRemaining = podsRemaining;
    this.rinseAidRemaining = rinseAidRemaining;
    this.rinseContainer = rinseContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDishDrsshowInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDishDrsshowInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dish_drsshow_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDishDrsshowInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Obtained by casting rootView rather than by lookup, because findChildViewById searches
      // only descendants and would never return the root. The cast runs before any id is stored,
      // so a root of another type throws ClassCastException, not the missing-view exception.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;
      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.manage_on_amazon;
      TextView manageOnAmazon = ViewBindings.findChildViewById(rootView, id);
      if (manageOnAmazon == null) {
        break missingId;
      }

      id = R.id.pods_container;
      LinearLayout podsContainer = ViewBindings.findChildViewById(rootView, id);
      if (podsContainer == null) {
        break missingId;
      }

      id = R.id.pods_remaining;
      TextView podsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (podsRemaining == null) {
        break missingId;
      }

      id = R.id.rinse_aid_remaining;
      TextView rinseAidRemaining = ViewBindings.findChildViewById(rootView, id);
      if (rinseAidRemaining == null) {
        break missingId;
      }

      id = R.id.rinse_container;
      LinearLayout rinseContainer = ViewBindings.findChildViewById(rootView, id);
      if (rinseContainer == null) {
        break missingId;
      }

      // This id comes from the androidx.media R class, not the app's R. The lookup succeeds only
      // if the view in the layout carries that same id value.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already assigned to coordinatorlayout,
      // so the two fields never differ.
      return new ActivityDishDrsshowInventoryBinding((CoordinatorLayout) rootView, coordinatorlayout,
          mainToolbar, manageOnAmazon, podsContainer, podsRemaining, rinseAidRemaining,
          rinseContainer, title);
    }
    // Only the first missing id is named; the children after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
