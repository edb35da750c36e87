/*
 * Gives typed, non-null access to the children of the dash_card_two_line_new layout, a
 * CardView-rooted card. Besides the title, line and corner text views, it exposes an error icon,
 * door-open text, an offline group of container, icon and texts, and a ref_online_view container.
 * Both inflate overloads inflate the layout and call bind. bind resolves twenty children by id,
 * takes the root itself as cv, and builds the binding through the private constructor. Every field
 * is final, so callers see one fixed set of views for the life of the binding.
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

public final class DashCardTwoLineNewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes this same instance as cv, so the two fields are one view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView bottomLeft;

  @NonNull
  public final TextView bottomRight;

  /**
   * Found under the resource id card_error_icon. Several fields in this class use camelCase forms
   * of snake_case ids, and bind shows the exact id for each.
   */
  @NonNull
  public final ImageView cardErrorIcon;

  /**
   * Typed as plain View, so whatever view class carries the center id satisfies the lookup.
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
   * Set from the root by a cast, not by a child lookup, so it always equals rootView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView doorOpenText;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView largeTitle;

  @NonNull
  public final TextView offlineText;

  /**
   * LinearLayout found under offline_view. offlineViewIcon and offlineViewText have their own ids
   * and are bound as separate fields, so code can reach them without going through this container.
   */
  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final ImageView offlineViewIcon;

  @NonNull
  public final TextView offlineViewText;

  @NonNull
  public final LinearLayout refOnlineView;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView topLine;

  private DashCardTwoLineNewBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView bottomLeft, @NonNull TextView bottomRight,
      @NonNull ImageView cardErrorIcon, @NonNull View center, @NonNull TextView centerLarge,
      @NonNull TextView centerSmall, @NonNull RelativeLayout container, @NonNull CardView cv,
      @NonNull TextView doorOpenText, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull TextView largeTitle,
      @NonNull TextView offlineText, @NonNull LinearLayout offlineView,
      @NonNull ImageView offlineViewIcon, @NonNull TextView offlineViewText,
      @NonNull LinearLayout refOnlineView, @NonNull TextView secondLine,
      @NonNull TextView topLine) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.cardErrorIcon = cardErrorIcon;
    this.center = center;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.doorOpenText = doorOpenText;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.largeTitle = largeTitle;
    this.offlineText = offlineText;
    this.offlineView = offlineView;
    this.offlineViewIcon = offlineViewIcon;
    this.offlineViewText = offlineViewText;
    this.refOnlineView = refOnlineView;
    this.secondLine = secondLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashCardTwoLineNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCardTwoLineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned View is the card root itself. The parent, when
    // given, lets the inflater build the root's layout params for that parent type.
    View root = inflater.inflate(R.layout.dash_card_two_line_new, parent, false);
    // Attaching after inflation means bind receives the root in both modes. Passing true with a
    // null parent is not supported, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCardTwoLineNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup jumps to the end of this labeled block. The return inside runs only when
    // all twenty lookups succeed.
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

      id = R.id.bottomLeft;
      TextView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottomRight;
      TextView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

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

      // A root that is not a CardView throws ClassCastException here. id is not reassigned, so the
      // error path keeps naming the last id actually searched.
      CardView cv = (CardView) rootView;

      id = R.id.door_open_text;
      TextView doorOpenText = ViewBindings.findChildViewById(rootView, id);
      if (doorOpenText == null) {
        break missingId;
      }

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

      id = R.id.largeTitle;
      TextView largeTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeTitle == null) {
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

      id = R.id.ref_online_view;
      LinearLayout refOnlineView = ViewBindings.findChildViewById(rootView, id);
      if (refOnlineView == null) {
        break missingId;
      }

      id = R.id.secondLine;
      TextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. cv already holds the same object.
      return new DashCardTwoLineNewBinding((CardView) rootView, appIcon, appName, bottomLeft,
          bottomRight, cardErrorIcon, center, centerLarge, centerSmall, container, cv, doorOpenText,
          dragHandle, errorContainer, largeTitle, offlineText, offlineView, offlineViewIcon,
          offlineViewText, refOnlineView, secondLine, topLine);
    }
    // id is whatever the last assignment set, which is the failed lookup. For example, if lookups
    // succeed through door_open_text and dragHandle is missing, id is R.id.dragHandle and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
