/*
 * Binds the views of the dash_card_new layout to typed fields, so callers can reach each child
 * without their own findViewById calls. The layout's root must be a CardView. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up twenty-five children by
 * id in a fixed order, takes the root itself as cv, and builds an instance through the private
 * constructor. All fields are final and set once, so a binding stays tied to the one view tree it
 * was made from. A missing child makes bind throw, naming that child's id, so no partly filled
 * binding is ever returned.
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
 * Holds references and nothing else: there are twenty-six public view fields plus the private
 * root, and no other state. They stay valid only as long as the inflated tree they point into is
 * in use.
 */
public final class DashCardNewBinding implements ViewBinding {
  /**
   * This is the same CardView object that was passed to bind. getRoot returns it, which is what
   * the ViewBinding contract needs, so callers can add the card to a container or set it as
   * content.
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
  public final TextView bottomRight;

  @NonNull
  public final ImageView cardErrorIcon;

  @NonNull
  public final TextView centerLarge;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final LinearLayout centerView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Not found by id: bind fills it with the root itself, so cv and getRoot() are the same object
   * and any change through either acts on one card.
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

  @NonNull
  public final RelativeLayout scTopViewLl;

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
   * Private, so bind (called directly or through inflate) is the only way to make an instance.
   * bind calls it only after every one of the twenty-five lookups has returned a view, so no field
   * is ever null.
   */
  private DashCardNewBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull ImageView awLogo, @NonNull TextView bottomLeft,
      @NonNull TextView bottomLine, @NonNull TextView bottomRight, @NonNull ImageView cardErrorIcon,
      @NonNull TextView centerLarge, @NonNull TextView centerSmall, @NonNull LinearLayout centerView,
      @NonNull RelativeLayout container, @NonNull CardView cv, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull ImageView iconCal, @NonNull ImageView iconTime,
      @NonNull LinearLayout offlineView, @NonNull ImageView offlineViewIcon,
      @NonNull TextView offlineViewText, @NonNull RelativeLayout scTopViewLl,
      @NonNull TextView scale, @NonNull TextView subTopLine, @NonNull TextView timeLeft,
      @NonNull TextView topLine, @NonNull LinearLayout wddRacOnlineContainer,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.awLogo = awLogo;
    this.bottomLeft = bottomLeft;
    this.bottomLine = bottomLine;
    this.bottomRight = bottomRight;
    this.cardErrorIcon = cardErrorIcon;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.centerView = centerView;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.iconCal = iconCal;
    this.iconTime = iconTime;
    this.offlineView = offlineView;
    this.offlineViewIcon = offlineViewIcon;
    this.offlineViewText = offlineViewText;
    this.scTopViewLl = scTopViewLl;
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
   * Builds a detached card. With no parent, LayoutInflater has nothing to build LayoutParams from,
   * so the root's layout_ attributes are dropped until the caller adds the card to a container.
   */
  @NonNull
  public static DashCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create LayoutParams of the parent's type.
    // Attaching is always turned off here, so the call returns the layout root rather than the
    // parent, and attaching happens in the step below.
    View root = inflater.inflate(R.layout.dash_card_new, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it. When
    // attaching, the card is added at the end of the parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id under rootView and stops at the first one that is absent. rootView
   * must be the CardView root of dash_card_new, or the casts below throw ClassCastException.
   */
  @NonNull
  public static DashCardNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labelled block: every failed lookup breaks out to the code after the block, while the path
    // where all views are found returns from inside it. So the code after the block runs only on a
    // miss.
    missingId: {
      // The lookups run in the order of the field names. If two children are missing, only the one
      // earlier in this order is reported; for example, with both offline_view and timeLeft
      // absent, offline_view is named.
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

      id = R.id.bottom_line;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      TextView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.card_error_icon;
      ImageView cardErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorIcon == null) {
        break missingId;
      }

      id = R.id.center_large;
      TextView centerLarge = ViewBindings.findChildViewById(rootView, id);
      if (centerLarge == null) {
        break missingId;
      }

      id = R.id.centerSmall;
      TextView centerSmall = ViewBindings.findChildViewById(rootView, id);
      if (centerSmall == null) {
        break missingId;
      }

      id = R.id.center_view;
      LinearLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is taken directly with no lookup, so this step never breaks out. It fails only by
      // cast, when the root is some other view type.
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

      // The offline_view lookup and the two after it bind three separate children. Each one is
      // required on its own, so a layout that keeps the container but drops its icon or text still
      // fails here.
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

      id = R.id.sc_top_view_ll;
      RelativeLayout scTopViewLl = ViewBindings.findChildViewById(rootView, id);
      if (scTopViewLl == null) {
        break missingId;
      }

      id = R.id.scale;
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

      // Reached only when all twenty-five lookups found a view. The root is cast again here for
      // rootView, which is the same object as cv, and the arguments must follow the constructor's
      // parameter order.
      return new DashCardNewBinding((CardView) rootView, appIcon, appName, awLogo, bottomLeft,
          bottomLine, bottomRight, cardErrorIcon, centerLarge, centerSmall, centerView, container,
          cv, dragHandle, errorContainer, iconCal, iconTime, offlineView, offlineViewIcon,
          offlineViewText, scTopViewLl, scale, subTopLine, timeLeft, topLine, wddRacOnlineContainer,
          weatherIcon);
    }
    // id still holds the lookup that broke out; for example, if timeLeft is missing, the name of
    // R.id.timeLeft is reported. getResourceName gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required child fail at bind time, instead of
    // failing later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
