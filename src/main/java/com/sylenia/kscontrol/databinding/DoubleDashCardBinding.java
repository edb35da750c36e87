/*
 * Holds typed references to the views of the double_dash_card layout, whose CardView root carries
 * paired fields: one plain and one ending in 2 (appIcon and appIcon2, topLine and topLine2, scale
 * and scale2 and so on), plus top and bottom containers, upper and lower texts, a drag handle and
 * an error container. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up every child by id in a fixed order and throws on the first missing one. A returned
 * instance therefore has all its public fields set, and each field is set once in the constructor.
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

public final class DoubleDashCardBinding implements ViewBinding {
  /**
   * Root of the card, exposed through getRoot; bind stores the same object in cv.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView appIcon2;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appName2;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView bottomLine2;

  @NonNull
  public final TextView centerLarge;

  @NonNull
  public final TextView centerLarge2;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final TextView centerSmall2;

  /**
   * Refers to the root itself, not to a child, because bind casts rootView for it.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView lower;

  /**
   * The id for scale is read from the me.relex.circleindicator package's R class, while scale2 and
   * the other fields use the app's R.
   */
  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView scale2;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final TextView topLine2;

  @NonNull
  public final TextView upper;

  /**
   * Private, so the only way to get an instance is bind, after every argument has been found.
   */
  private DoubleDashCardBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull ImageView appIcon2, @NonNull TextView appName, @NonNull TextView appName2,
      @NonNull RelativeLayout bottomContainer, @NonNull TextView bottomLine,
      @NonNull TextView bottomLine2, @NonNull TextView centerLarge, @NonNull TextView centerLarge2,
      @NonNull TextView centerSmall, @NonNull TextView centerSmall2, @NonNull CardView cv,
      @NonNull ImageView dragHandle, @NonNull LinearLayout errorContainer, @NonNull TextView lower,
      @NonNull TextView scale, @NonNull TextView scale2, @NonNull RelativeLayout topContainer,
      @NonNull TextView topLine, @NonNull TextView topLine2, @NonNull TextView upper) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appIcon2 = appIcon2;
    this.appName = appName;
    this.appName2 = appName2;
    this.bottomContainer = bottomContainer;
    this.bottomLine = bottomLine;
    this.bottomLine2 = bottomLine2;
    this.centerLarge = centerLarge;
    this.centerLarge2 = centerLarge2;
    this.centerSmall = centerSmall;
    this.centerSmall2 = centerSmall2;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.lower = lower;
    this.scale = scale;
    this.scale2 = scale2;
    this.topContainer = topContainer;
    this.topLine = topLine;
    this.topLine2 = topLine2;
    this.upper = upper;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the card root under which every field was found; callers add this view, not the
    // fields, to a container.
    return rootView;
  }

  @NonNull
  public static DoubleDashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent or container layout params, so the caller is responsible
    // for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleDashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the inflater returning the card root,
    // which bind needs.
    View root = inflater.inflate(R.layout.double_dash_card, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing child throws with the card already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DoubleDashCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so on a break it holds the id of the first view not
    // found. For example, if appName2 and upper are both absent, the message names appName2, which
    // is checked earlier. A child of a different class than its field throws ClassCastException
    // instead.
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appIcon2;
      ImageView appIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (appIcon2 == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appName2;
      TextView appName2 = ViewBindings.findChildViewById(rootView, id);
      if (appName2 == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomLine2;
      TextView bottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine2 == null) {
        break missingId;
      }

      id = R.id.centerLarge;
      TextView centerLarge = ViewBindings.findChildViewById(rootView, id);
      if (centerLarge == null) {
        break missingId;
      }

      id = R.id.centerLarge2;
      TextView centerLarge2 = ViewBindings.findChildViewById(rootView, id);
      if (centerLarge2 == null) {
        break missingId;
      }

      id = R.id.centerSmall;
      TextView centerSmall = ViewBindings.findChildViewById(rootView, id);
      if (centerSmall == null) {
        break missingId;
      }

      id = R.id.centerSmall2;
      TextView centerSmall2 = ViewBindings.findChildViewById(rootView, id);
      if (centerSmall2 == null) {
        break missingId;
      }

      // A child lookup only searches below rootView, so the root is cast directly; a root that is
      // not a CardView throws ClassCastException here.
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

      id = R.id.lower;
      TextView lower = ViewBindings.findChildViewById(rootView, id);
      if (lower == null) {
        break missingId;
      }

      id = me.relex.circleindicator.R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.scale2;
      TextView scale2 = ViewBindings.findChildViewById(rootView, id);
      if (scale2 == null) {
        break missingId;
      }

      id = R.id.topContainer;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topLine2;
      TextView topLine2 = ViewBindings.findChildViewById(rootView, id);
      if (topLine2 == null) {
        break missingId;
      }

      id = R.id.upper;
      TextView upper = ViewBindings.findChildViewById(rootView, id);
      if (upper == null) {
        break missingId;
      }

      // Runs only when all lookups found their views; the same root object is passed as both
      // rootView and cv.
      return new DoubleDashCardBinding((CardView) rootView, appIcon, appIcon2, appName, appName2,
          bottomContainer, bottomLine, bottomLine2, centerLarge, centerLarge2, centerSmall,
          centerSmall2, cv, dragHandle, errorContainer, lower, scale, scale2, topContainer, topLine,
          topLine2, upper);
    }
    // getResourceName gives the missing id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever getting a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
