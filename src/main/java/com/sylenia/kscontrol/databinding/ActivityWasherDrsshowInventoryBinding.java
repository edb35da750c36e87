/*
 * Gives typed access to the activity_washer_drsshow_inventory layout. Its CoordinatorLayout root
 * holds a Toolbar, a NumberPicker, a LinearLayout with id cook_time_sheet, and TextViews for
 * cancel, done, title, remaining pods and one more action. inflate creates the tree and hands it
 * to bind. bind resolves all eight children by id in a fixed order and returns a binding only when
 * every one is found; otherwise it throws, naming the first id that is absent.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityWasherDrsshowInventoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * This is a LinearLayout container with id cook_time_sheet. Like every other field, it must
   * exist in the layout or bind throws.
   */
  @NonNull
  public final LinearLayout cookTimeSheet;

  @NonNull
  public final TextView done;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView manageOnAmazon;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView podsRemaining;

  @NonNull
  public final TextView title;

  private ActivityWasherDrsshowInventoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView cancel, @NonNull LinearLayout cookTimeSheet, @NonNull TextView done,
      @NonNull Toolbar mainToolbar, @NonNull TextView manageOnAmazon,
      @NonNull NumberPicker numberPicker, @NonNull TextView podsRemaining,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cookTimeSheet = cookTimeSheet;
    this.done = done;
    this.mainToolbar = mainToolbar;
    this.manageOnAmazon = manageOnAmazon;
    this.numberPicker = numberPicker;
    this.podsRemaining = podsRemaining;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWasherDrsshowInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWasherDrsshowInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and attached afterwards by addView.
    // Requesting the attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_washer_drsshow_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWasherDrsshowInventoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // There are eight lookups, run in field order. If both done and pods_remaining are missing,
    // the break at done fires first, so the message names done and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cook_time_sheet;
      LinearLayout cookTimeSheet = ViewBindings.findChildViewById(rootView, R.id.cook_time_sheet);
      if (cookTimeSheet == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, R.id.done);
      if (done == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, R.id.mainToolbar);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.manage_on_amazon;
      TextView manageOnAmazon = ViewBindings.findChildViewById(rootView, R.id.manage_on_amazon);
      if (manageOnAmazon == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, R.id.numberPicker);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.pods_remaining;
      TextView podsRemaining = ViewBindings.findChildViewById(rootView, R.id.pods_remaining);
      if (podsRemaining == null) {
        break missingId;
      }

      // The title id comes from the androidx.media R class rather than the app's own, so the
      // layout must use that id. A failure here is reported under whatever name getResourceName
      // returns for that id.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all eight lookups succeed. A root of another
      // type raises ClassCastException instead of the missing-view message.
      return new ActivityWasherDrsshowInventoryBinding((CoordinatorLayout) rootView, cancel,
          cookTimeSheet, done, mainToolbar, manageOnAmazon, numberPicker, podsRemaining, title);
    }
    // This line is reached only via a break; id then identifies the failed lookup for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
