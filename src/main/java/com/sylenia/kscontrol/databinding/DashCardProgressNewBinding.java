/*
 * Wraps the views of the dash_card_progress_new layout in final typed fields, so a caller can work
 * with the card's progress bar, labels, icons and containers directly. The path is always inflate,
 * then bind, then the private constructor, or bind alone for a tree that is already inflated. bind
 * searches the root for twenty-two child ids and casts the root itself to CardView. Only when
 * every id is found does it return a binding, so callers never receive one with a field left
 * unset. The references never change after construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DashCardProgressNewBinding implements ViewBinding {
  /**
   * The root card of the layout, exposed through getRoot; cv refers to this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView cardErrorIcon;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * Filled in bind by casting the root, not by a child search, so it always equals rootView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView high;

  @NonNull
  public final ImageView iconCal;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView medium;

  /**
   * Looked up through the com.airbnb.lottie R class instead of the app's R, so it matches only the
   * id value held there.
   */
  @NonNull
  public final TextView none;

  @NonNull
  public final TextView offlineText;

  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final ImageView offlineViewIcon;

  @NonNull
  public final TextView offlineViewText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * One of two RelativeLayout children; bind finds it by R.id.sc_top_view_ll.
   */
  @NonNull
  public final RelativeLayout scTopViewLl;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final LinearLayout whOnlineView;

  /**
   * Private so that bind, which has already checked each view, is the only caller; the constructor
   * itself does no checks.
   */
  private DashCardProgressNewBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull ImageView cardErrorIcon, @NonNull TextView centerSmall,
      @NonNull RelativeLayout container, @NonNull CardView cv, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull TextView high, @NonNull ImageView iconCal,
      @NonNull ImageView iconTime, @NonNull TextView low, @NonNull TextView medium,
      @NonNull TextView none, @NonNull TextView offlineText, @NonNull LinearLayout offlineView,
      @NonNull ImageView offlineViewIcon, @NonNull TextView offlineViewText,
      @NonNull ProgressBar progress, @NonNull LinearLayout progressContainer,
      @NonNull RelativeLayout scTopViewLl, @NonNull TextView topLine,
      @NonNull LinearLayout whOnlineView) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.cardErrorIcon = cardErrorIcon;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.high = high;
    this.iconCal = iconCal;
    this.iconTime = iconTime;
    this.low = low;
    this.medium = medium;
    this.none = none;
    this.offlineText = offlineText;
    this.offlineView = offlineView;
    this.offlineViewIcon = offlineViewIcon;
    this.offlineViewText = offlineViewText;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.scTopViewLl = scTopViewLl;
    this.topLine = topLine;
    this.whOnlineView = whOnlineView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Creates the card with no parent: it gets no container layout params, and the caller must
   * attach it.
   */
  @NonNull
  public static DashCardProgressNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false so it returns the card and not parent, while a non-null parent
   * still supplies layout params; attaching, if asked for, is done afterward.
   */
  @NonNull
  public static DashCardProgressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dash_card_progress_new, parent, false);
    // If attachToParent is true, parent has to be non-null, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing a child throws even though the card may
    // already be inside parent.
    return bind(root);
  }

  @NonNull
  public static DashCardProgressNewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Before each search the target id is written to id, so a break leaves the failing id behind;
    // for example, with sc_top_view_ll absent, id holds R.id.sc_top_view_ll and the message names
    // it.
    missingId: {
      id = R.id.appIcon;
      // findChildViewById returns null when no view under the root has the id, and each null check
      // below breaks out of the block.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.card_error_icon;
      ImageView cardErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorIcon == null) {
        break missingId;
      }

      id = R.id.centerSmall;
      TextView centerSmall = ViewBindings.findChildViewById(rootView, id);
      if (centerSmall == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A cast rather than a search: a root that is not a CardView throws ClassCastException here,
      // but only after appIcon through container have all been found.
      CardView cv = (CardView) rootView;

      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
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

      id = R.id.icon_cal;
      ImageView iconCal = ViewBindings.findChildViewById(rootView, id);
      if (iconCal == null) {
        break missingId;
      }

      id = R.id.icon_time;
      ImageView iconTime = ViewBindings.findChildViewById(rootView, id);
      if (iconTime == null) {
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

      // Takes its id from the lottie library's R class, so the layout's view must resolve to that
      // same value.
      id = com.airbnb.lottie.R.id.none;
      TextView none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.offline_text;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      id = R.id.offline_view;
      LinearLayout offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }

      id = R.id.offline_view_icon;
      ImageView offlineViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewIcon == null) {
        break missingId;
      }

      id = R.id.offline_view_text;
      TextView offlineViewText = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.sc_top_view_ll;
      RelativeLayout scTopViewLl = ViewBindings.findChildViewById(rootView, id);
      if (scTopViewLl == null) {
        break missingId;
      }

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.wh_online_view;
      LinearLayout whOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (whOnlineView == null) {
        break missingId;
      }

      // Reached only when all twenty-two searches succeed; the root is cast once more for the
      // rootView argument, the same card as cv.
      return new DashCardProgressNewBinding((CardView) rootView, appIcon, appName, cardErrorIcon,
          centerSmall, container, cv, dragHandle, errorContainer, high, iconCal, iconTime, low,
          medium, none, offlineText, offlineView, offlineViewIcon, offlineViewText, progress,
          progressContainer, scTopViewLl, topLine, whOnlineView);
    }
    // Only a break reaches this line; getResourceName turns the failing id into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException carries the name, so inflate and bind declare no
    // exceptions but still report the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
