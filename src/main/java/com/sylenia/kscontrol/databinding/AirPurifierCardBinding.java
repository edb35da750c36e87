/*
 * Wraps the air_purifier_card layout so callers get its views as typed, non-null fields instead of
 * repeated findViewById calls. Both inflate overloads build the view tree and hand it to bind.
 * Callers holding an already inflated tree can call bind directly. bind looks up nineteen child
 * ids in a fixed order and fails on the first one that is absent, so any binding it returns has
 * every field set. The root must be a CardView. It is exposed both through getRoot and as the
 * public cv field.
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

public final class AirPurifierCardBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind stores the same CardView object here and
   * in cv.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout apContainer;

  @NonNull
  public final LinearLayout apOnlineView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final TextView bottomLeft1;

  @NonNull
  public final ImageView cardErrorIcon;

  @NonNull
  public final TextView childLockTv;

  @NonNull
  public final ImageView circleIv;

  @NonNull
  public final RelativeLayout container;

  /**
   * Not found by id: bind fills it by casting the root, so it is the very object getRoot returns
   * and not a nested card.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView iaqTV;

  @NonNull
  public final TextView iaqgoneTV;

  @NonNull
  public final ImageView iconCal;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final TextView offlineViewText;

  @NonNull
  public final TextView purifierModeTv;

  /**
   * Private, so the only way to get an instance is bind, after each view has been found. The
   * constructor itself only stores the references and checks nothing.
   */
  private AirPurifierCardBinding(@NonNull CardView rootView, @NonNull RelativeLayout apContainer,
      @NonNull LinearLayout apOnlineView, @NonNull ImageView appIcon, @NonNull TextView appName,
      @NonNull ImageView battery, @NonNull TextView bottomLeft1, @NonNull ImageView cardErrorIcon,
      @NonNull TextView childLockTv, @NonNull ImageView circleIv, @NonNull RelativeLayout container,
      @NonNull CardView cv, @NonNull LinearLayout errorContainer, @NonNull TextView iaqTV,
      @NonNull TextView iaqgoneTV, @NonNull ImageView iconCal, @NonNull ImageView iconTime,
      @NonNull ImageView lockIv, @NonNull LinearLayout offlineView,
      @NonNull TextView offlineViewText, @NonNull TextView purifierModeTv) {
    this.rootView = rootView;
    this.apContainer = apContainer;
    this.apOnlineView = apOnlineView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.battery = battery;
    this.bottomLeft1 = bottomLeft1;
    this.cardErrorIcon = cardErrorIcon;
    this.childLockTv = childLockTv;
    this.circleIv = circleIv;
    this.container = container;
    this.cv = cv;
    this.errorContainer = errorContainer;
    this.iaqTV = iaqTV;
    this.iaqgoneTV = iaqgoneTV;
    this.iconCal = iconCal;
    this.iconTime = iconTime;
    this.lockIv = lockIv;
    this.offlineView = offlineView;
    this.offlineViewText = offlineViewText;
    this.purifierModeTv = purifierModeTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView rather than View, so callers can use card methods on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static AirPurifierCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller has to add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirPurifierCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to that container.
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.air_purifier_card, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required id fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static AirPurifierCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return. At that point id
    // still holds the id that failed, and the code after the block reports it. Because the lookups
    // run in this fixed order, only the first missing view is named when several are absent.
    missingId: {
      id = R.id.apContainer;
      // findChildViewById searches beneath rootView and yields null when no view carries the id.
      // The result is cast to the declared type on assignment, so a view of another class under
      // that id throws ClassCastException instead of reaching the null check.
      RelativeLayout apContainer = ViewBindings.findChildViewById(rootView, id);
      if (apContainer == null) {
        break missingId;
      }

      id = R.id.ap_online_view;
      LinearLayout apOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (apOnlineView == null) {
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

      id = R.id.bottomLeft1;
      TextView bottomLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft1 == null) {
        break missingId;
      }

      id = R.id.card_error_icon;
      ImageView cardErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorIcon == null) {
        break missingId;
      }

      id = R.id.childLockTv;
      TextView childLockTv = ViewBindings.findChildViewById(rootView, id);
      if (childLockTv == null) {
        break missingId;
      }

      id = R.id.circleIv;
      ImageView circleIv = ViewBindings.findChildViewById(rootView, id);
      if (circleIv == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The card itself is not looked up by id but cast from the root. A root that is not a
      // CardView therefore throws ClassCastException here, after the ten lookups above have
      // passed.
      CardView cv = (CardView) rootView;

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.iaqTV;
      TextView iaqTV = ViewBindings.findChildViewById(rootView, id);
      if (iaqTV == null) {
        break missingId;
      }

      id = R.id.iaqgoneTV;
      TextView iaqgoneTV = ViewBindings.findChildViewById(rootView, id);
      if (iaqgoneTV == null) {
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

      id = R.id.lockIv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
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

      id = R.id.purifierModeTv;
      TextView purifierModeTv = ViewBindings.findChildViewById(rootView, id);
      if (purifierModeTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, which is what the @NonNull
      // annotations on the fields rely on.
      return new AirPurifierCardBinding((CardView) rootView, apContainer, apOnlineView, appIcon,
          appName, battery, bottomLeft1, cardErrorIcon, childLockTv, circleIv, container, cv,
          errorContainer, iaqTV, iaqgoneTV, iconCal, iconTime, lockIv, offlineView, offlineViewText,
          purifierModeTv);
    }
    // Turns the failing numeric id into its package:type/entry resource name. For example, a
    // layout lacking appIcon gives a message ending in id/appIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported when the binding is created, before any field could be read as
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
