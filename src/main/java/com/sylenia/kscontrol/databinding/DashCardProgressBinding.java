/*
 * Exposes the views of the dash_card_progress layout, including a ProgressBar, its container and
 * several text views, as final typed fields. A caller either inflates the layout through one of
 * the inflate overloads or passes an existing tree to bind. Both routes finish in bind, which
 * locates nineteen children by id, casts the root to CardView and builds the instance through the
 * private constructor. A missing child stops the build with an exception naming that id, so a
 * returned binding always has every field set.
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

public final class DashCardProgressBinding implements ViewBinding {
  /**
   * The bound card; getRoot returns it, and cv points at the very same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * Set by casting the root in bind rather than by searching for a child, so it is identical to
   * rootView.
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
   * Its id comes from the com.airbnb.lottie R class, so bind matches whatever value that class
   * holds for none.
   */
  @NonNull
  public final TextView none;

  @NonNull
  public final TextView offlineText;

  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final TextView offlineViewText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final LinearLayout whOnlineView;

  /**
   * Only bind calls this; the constructor just copies each reference into its final field.
   */
  private DashCardProgressBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView centerSmall, @NonNull RelativeLayout container,
      @NonNull CardView cv, @NonNull ImageView dragHandle, @NonNull LinearLayout errorContainer,
      @NonNull TextView high, @NonNull ImageView iconCal, @NonNull ImageView iconTime,
      @NonNull TextView low, @NonNull TextView medium, @NonNull TextView none,
      @NonNull TextView offlineText, @NonNull LinearLayout offlineView,
      @NonNull TextView offlineViewText, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressContainer, @NonNull TextView topLine,
      @NonNull LinearLayout whOnlineView) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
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
    this.offlineViewText = offlineViewText;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.topLine = topLine;
    this.whOnlineView = whOnlineView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller must place the returned card into
   * a container itself.
   */
  @NonNull
  public static DashCardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The false flag keeps the inflater returning the card rather than parent, while parent still
   * supplies layout params; the optional attach follows as a separate step.
   */
  @NonNull
  public static DashCardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dash_card_progress, parent, false);
    // A true attachToParent with a null parent fails here, since addView is invoked on parent with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCardProgressBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id is overwritten before every search, so a break leaves it holding the id that failed; if
    // high is missing, for example, the message is built from R.id.high.
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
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

      // A root that is not a CardView throws ClassCastException here, unless an earlier child was
      // already missing and the block was left first.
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

      // The lookup uses the lottie library's id field, so a view in the layout must carry that id
      // value to be found.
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

      // Only reached when all nineteen searches found a view; the second root cast yields the same
      // card that cv holds.
      return new DashCardProgressBinding((CardView) rootView, appIcon, appName, centerSmall,
          container, cv, dragHandle, errorContainer, high, iconCal, iconTime, low, medium, none,
          offlineText, offlineView, offlineViewText, progress, progressContainer, topLine,
          whOnlineView);
    }
    // Runs only after a break; getResourceName gives the full package:type/name string for the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so inflate and bind declare nothing, yet the message still names the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
