/*
 * Holds typed references to the views of the dash_device_card layout, so callers can set a card's
 * texts, icons and containers without repeated id lookups. Either inflate overload builds the
 * layout and hands the new root to bind. bind finds each required child by id and creates the
 * object through the private constructor; a caller that already has the view tree can call bind
 * directly. A missing child makes bind throw instead of returning a partial object, so every
 * public field is non-null once an instance exists, and the fields are set once and never
 * reassigned.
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

public final class DashDeviceCardBinding implements ViewBinding {
  /**
   * Root of the inflated card, returned by getRoot; it is the same object stored in cv.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView awLogo;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView bottomRight;

  @NonNull
  public final TextView centerLarge;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * Same view as rootView, because bind casts the root instead of searching for it, so both fields
   * refer to one CardView.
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

  /**
   * Its id is read from the me.relex.circleindicator package's R class rather than the app's R,
   * unlike the other fields here.
   */
  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView subTopLine;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DashDeviceCardBinding(@NonNull CardView rootView, @NonNull TextView appName,
      @NonNull ImageView awLogo, @NonNull TextView bottomLeft, @NonNull TextView bottomLine,
      @NonNull TextView bottomRight, @NonNull TextView centerLarge, @NonNull TextView centerSmall,
      @NonNull RelativeLayout container, @NonNull CardView cv, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull ImageView iconCal,
      @NonNull ImageView iconTime, @NonNull TextView scale, @NonNull TextView subTopLine,
      @NonNull TextView topLine, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.appName = appName;
    this.awLogo = awLogo;
    this.bottomLeft = bottomLeft;
    this.bottomLine = bottomLine;
    this.bottomRight = bottomRight;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.iconCal = iconCal;
    this.iconTime = iconTime;
    this.scale = scale;
    this.subTopLine = subTopLine;
    this.topLine = topLine;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // This is the view that all the fields were found under, and the one a caller adds to a
    // container or hands to a list holder.
    return rootView;
  }

  @NonNull
  public static DashDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached, so the
    // caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Passing false keeps
    // the inflater returning the card root rather than the parent, which bind needs, and the
    // attach is done separately below.
    View root = inflater.inflate(R.layout.dash_device_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DashDeviceCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first absent
    // view; for example, if both topLine and weatherIcon are missing, the message names topLine. A
    // child whose class differs from the declared field type throws ClassCastException at its
    // assignment instead.
    missingId: {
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

      id = R.id.bottom_left;
      TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomRight;
      TextView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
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

      // The card root is cv itself; a child lookup only searches below the root, so it is cast
      // directly, and a root that is not a CardView throws ClassCastException here.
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

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new DashDeviceCardBinding((CardView) rootView, appName, awLogo, bottomLeft, bottomLine,
          bottomRight, centerLarge, centerSmall, container, cv, dragHandle, errorContainer, iconCal,
          iconTime, scale, subTopLine, topLine, weatherIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means no caller ever receives a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
