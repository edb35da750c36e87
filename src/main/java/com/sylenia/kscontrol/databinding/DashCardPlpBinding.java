/*
 * Gives typed, final references to the views of the dash_card_plp layout, so callers can reach the
 * card's children without looking each one up again. Both inflate overloads end in bind. bind
 * finds every child by id under the given root and passes them all to the private constructor,
 * which is the only way an instance is made. A binding exists only if the root is a CardView and
 * all twenty-two child ids are found; otherwise bind throws and returns nothing. Every field is
 * final, so a binding stays tied to the one view tree it was built from.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class DashCardPlpBinding implements ViewBinding {
  /**
   * The inflated card itself; getRoot hands it out, and it is the same object that cv holds.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView awLogo;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final ImageView cardErrorIcon;

  @NonNull
  public final TextView centerLarge;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * Not a looked-up child: bind fills this by casting the root, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ImageView iconCal;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final ImageView offlineViewIcon;

  @NonNull
  public final TextView offlineViewText;

  /**
   * bind resolves this view with the id field from the me.relex.circleindicator R class, not the
   * app's own R, so the lookup uses the value that class holds for scale.
   */
  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView subTopLine;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final LinearLayout wddRacOnlineContainer;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Private, so bind is the only way to build a binding; the constructor stores what it is given
   * and checks nothing itself.
   */
  private DashCardPlpBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull ImageView awLogo, @NonNull TextView bottomLeft,
      @NonNull TextView bottomLine, @NonNull ImageView cardErrorIcon, @NonNull TextView centerLarge,
      @NonNull TextView centerSmall, @NonNull RelativeLayout container, @NonNull CardView cv,
      @NonNull ImageView dragHandle, @NonNull LinearLayout errorContainer,
      @NonNull ImageView iconCal, @NonNull ImageView iconTime, @NonNull LinearLayout offlineView,
      @NonNull ImageView offlineViewIcon, @NonNull TextView offlineViewText, @NonNull TextView scale,
      @NonNull TextView subTopLine, @NonNull TextView timeLeft, @NonNull TextView topLine,
      @NonNull LinearLayout wddRacOnlineContainer, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.awLogo = awLogo;
    this.bottomLeft = bottomLeft;
    this.bottomLine = bottomLine;
    this.cardErrorIcon = cardErrorIcon;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.iconCal = iconCal;
    this.iconTime = iconTime;
    this.offlineView = offlineView;
    this.offlineViewIcon = offlineViewIcon;
    this.offlineViewText = offlineViewText;
    this.scale = scale;
    this.subTopLine = subTopLine;
    this.timeLeft = timeLeft;
    this.topLine = topLine;
    this.wddRacOnlineContainer = wddRacOnlineContainer;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the card is not attached anywhere and takes no layout params from a container,
   * so adding it to a parent is left to the caller.
   */
  @NonNull
  public static DashCardPlpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Handing parent to the inflater while always passing false lets the card take layout params
   * from parent, yet the inflater still returns the card rather than parent; attaching is then
   * done by hand.
   */
  @NonNull
  public static DashCardPlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dash_card_plp, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws even though the card may already
    // sit inside parent.
    return bind(root);
  }

  @NonNull
  public static DashCardPlpBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each step stores its id before searching, so at any break id still names the view that was
    // not found; for example, if aw_logo is absent, id equals R.id.aw_logo when control leaves the
    // block.
    missingId: {
      id = R.id.appIcon;
      // The search covers the views under rootView and yields null when none carries the id, which
      // is the case each check below catches.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.aw_logo;
      ImageView awLogo = ViewBindings.findChildViewById(rootView, id);
      if (awLogo == null) {
        break missingId;
      }

      id = R.id.bottomLeft;
      TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.card_error_icon;
      ImageView cardErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorIcon == null) {
        break missingId;
      }

      id = R.id.centerLarge;
      TextView centerLarge = ViewBindings.findChildViewById(rootView, id);
      if (centerLarge == null) {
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

      // This is a cast, not a lookup: a root that is not a CardView throws ClassCastException
      // here, but only once appIcon through container have all been found.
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

      id = me.relex.circleindicator.R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.subTopLine;
      TextView subTopLine = ViewBindings.findChildViewById(rootView, id);
      if (subTopLine == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.wdd_rac_online_container;
      LinearLayout wddRacOnlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (wddRacOnlineContainer == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root is cast again for the rootView
      // argument, giving the same object as cv.
      return new DashCardPlpBinding((CardView) rootView, appIcon, appName, awLogo, bottomLeft,
          bottomLine, cardErrorIcon, centerLarge, centerSmall, container, cv, dragHandle,
          errorContainer, iconCal, iconTime, offlineView, offlineViewIcon, offlineViewText, scale,
          subTopLine, timeLeft, topLine, wddRacOnlineContainer, weatherIcon);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so callers of bind and inflate need no try block, and the
    // failure names the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
