/*
 * Binds the views of the dash_card_2_plp layout into one object whose public final fields point
 * straight at each required child view. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root to bind. bind looks up
 * each child by id in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming it. Otherwise it hands every view to the private constructor, so any
 * existing instance has all fields set. The root must be a CardView, and it also fills the cv
 * field.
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

/**
 * Holds references only, not copies of view state, so reading a field always reaches the live view
 * inside the bound tree.
 */
public final class DashCard2PlpBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same object as cv.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout accessoryContainer;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomLeft2;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView bottomRight;

  @NonNull
  public final TextView bottomRight2;

  @NonNull
  public final ImageView cardErrorIcon;

  /**
   * center is held as a plain View, so callers get no widget-specific methods from it without a
   * cast.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView centerLarge;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * cv is not looked up by id: bind fills it with the root itself, so this field and getRoot
   * return the same CardView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout grillOnlineView;

  @NonNull
  public final ImageView iconCal;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final TextView offlineViewText;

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
  public final TextView temp1;

  @NonNull
  public final TextView temp2;

  @NonNull
  public final TextView temp3;

  @NonNull
  public final TextView temp4;

  @NonNull
  public final RelativeLayout thermometerContainer;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  /**
   * Private so that bind is the only way to get an instance; bind calls it only after every lookup
   * has returned a view, which is what makes the NonNull annotations hold.
   */
  private DashCard2PlpBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout accessoryContainer, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull ImageView battery, @NonNull TextView bottomLeft,
      @NonNull TextView bottomLeft2, @NonNull TextView bottomLine, @NonNull TextView bottomRight,
      @NonNull TextView bottomRight2, @NonNull ImageView cardErrorIcon, @NonNull View center,
      @NonNull TextView centerLarge, @NonNull TextView centerSmall,
      @NonNull RelativeLayout container, @NonNull CardView cv, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull LinearLayout grillOnlineView,
      @NonNull ImageView iconCal, @NonNull ImageView iconTime, @NonNull LinearLayout offlineView,
      @NonNull TextView offlineViewText, @NonNull TextView scale, @NonNull TextView scale1,
      @NonNull TextView scale2, @NonNull TextView scale3, @NonNull TextView scale4,
      @NonNull TextView temp1, @NonNull TextView temp2, @NonNull TextView temp3,
      @NonNull TextView temp4, @NonNull RelativeLayout thermometerContainer,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.appIcon = appIcon;
    this.appName = appName;
    this.battery = battery;
    this.bottomLeft = bottomLeft;
    this.bottomLeft2 = bottomLeft2;
    this.bottomLine = bottomLine;
    this.bottomRight = bottomRight;
    this.bottomRight2 = bottomRight2;
    this.cardErrorIcon = cardErrorIcon;
    this.center = center;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.grillOnlineView = grillOnlineView;
    this.iconCal = iconCal;
    this.iconTime = iconTime;
    this.offlineView = offlineView;
    this.offlineViewText = offlineViewText;
    this.scale = scale;
    this.scale1 = scale1;
    this.scale2 = scale2;
    this.scale3 = scale3;
    this.scale4 = scale4;
    this.temp1 = temp1;
    this.temp2 = temp2;
    this.temp3 = temp3;
    this.temp4 = temp4;
    this.thermometerContainer = thermometerContainer;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that was passed to bind, whether it came from inflate or from the
    // caller.
    return rootView;
  }

  @NonNull
  public static DashCard2PlpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCard2PlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater build layout parameters suited
    // to that parent without adding the view; the add, when wanted, happens next and before bind
    // runs.
    View root = inflater.inflate(R.layout.dash_card_2_plp, parent, false);
    // attachToParent may be true only with a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is checked at once, so a layout lacking a required id fails at
    // inflation rather than at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any root view, but it must be a CardView with every required id among its descendants,
   * or the call throws.
   */
  @NonNull
  public static DashCard2PlpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each lookup that finds nothing breaks out of this labelled block, skipping the return at its
    // end and falling through to the throw below; that return is the only normal exit.
    missingId: {
      id = R.id.accessoryContainer;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and gives null when no view carries the id.
      RelativeLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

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

      id = R.id.battery;
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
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

      id = R.id.bottomRight2;
      TextView bottomRight2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight2 == null) {
        break missingId;
      }

      // Field names are camel-case forms of the layout ids, so the card_error_icon id fills
      // cardErrorIcon.
      id = R.id.card_error_icon;
      ImageView cardErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorIcon == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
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

      // The root carries the cv view itself, so it is cast rather than searched for; a root of
      // another type fails here with a ClassCastException instead of the missing-view error.
      CardView cv = (CardView) rootView;

      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.grill_online_view;
      LinearLayout grillOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (grillOnlineView == null) {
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

      id = R.id.offline_view_text;
      TextView offlineViewText = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewText == null) {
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

      id = R.id.thermometerContainer;
      RelativeLayout thermometerContainer = ViewBindings.findChildViewById(rootView, id);
      if (thermometerContainer == null) {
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

      // Reached only when all lookups succeed; the root is cast again for the rootView parameter,
      // giving the same object as cv.
      return new DashCard2PlpBinding((CardView) rootView, accessoryContainer, appIcon, appName,
          battery, bottomLeft, bottomLeft2, bottomLine, bottomRight, bottomRight2, cardErrorIcon,
          center, centerLarge, centerSmall, container, cv, dragHandle, errorContainer,
          grillOnlineView, iconCal, iconTime, offlineView, offlineViewText, scale, scale1, scale2,
          scale3, scale4, temp1, temp2, temp3, temp4, thermometerContainer, title1, title2, title3,
          title4);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // absent view in lookup order. For example, if every view up to title2 is found but title3 is
    // not, getResourceName returns a name ending in id/title3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
