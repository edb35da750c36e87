/*
 * Gives typed, non-null access to the children of the dash_card_two_line_plp layout, a card rooted
 * in a CardView. Among its bound views are a refrigeratorContainer RelativeLayout, an offline
 * group, door-open text, an error icon and the usual title, line and corner texts. This class has
 * no center field. Inflation through either inflate overload always ends in bind, which looks up
 * twenty children by id, reuses the root as cv, and builds the binding in a single constructor
 * call. Fields are final, so the set of views stays fixed once bound.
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

public final class DashCardTwoLinePlpBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is stored in cv, so both names refer to one CardView.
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

  @NonNull
  public final ImageView cardErrorIcon;

  @NonNull
  public final TextView centerLarge;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * Comes from casting the root in bind, not from an id lookup, so it is always the same view as
   * rootView.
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

  @NonNull
  public final LinearLayout offlineView;

  @NonNull
  public final ImageView offlineViewIcon;

  @NonNull
  public final TextView offlineViewText;

  /**
   * Bound from the snake_case id ref_online_view. refrigeratorContainer below uses a separate
   * camelCase id, so the two are distinct lookups.
   */
  @NonNull
  public final LinearLayout refOnlineView;

  /**
   * RelativeLayout under the refrigeratorContainer id. Like every other child, it is required:
   * bind throws if it is absent.
   */
  @NonNull
  public final RelativeLayout refrigeratorContainer;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView topLine;

  /**
   * Called only from bind, once each argument has been checked for null. The constructor itself
   * performs no checks.
   */
  private DashCardTwoLinePlpBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView bottomLeft, @NonNull TextView bottomRight,
      @NonNull ImageView cardErrorIcon, @NonNull TextView centerLarge,
      @NonNull TextView centerSmall, @NonNull RelativeLayout container, @NonNull CardView cv,
      @NonNull TextView doorOpenText, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull TextView largeTitle,
      @NonNull TextView offlineText, @NonNull LinearLayout offlineView,
      @NonNull ImageView offlineViewIcon, @NonNull TextView offlineViewText,
      @NonNull LinearLayout refOnlineView, @NonNull RelativeLayout refrigeratorContainer,
      @NonNull TextView secondLine, @NonNull TextView topLine) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.cardErrorIcon = cardErrorIcon;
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
    this.refrigeratorContainer = refrigeratorContainer;
    this.secondLine = secondLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashCardTwoLinePlpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout params are not built from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCardTwoLinePlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so inflate returns the card root and never the parent. When a
    // parent is given, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dash_card_two_line_plp, parent, false);
    // Adding the root manually keeps bind working on the card root whether or not it is attached.
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCardTwoLinePlpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Every null result breaks out of this block to the error path. Reaching the return means all
    // twenty children were found.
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

      // Throws ClassCastException if the root is not a CardView. Because id is not changed here,
      // an error from a later lookup still names the right resource.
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

      id = R.id.refrigeratorContainer;
      RelativeLayout refrigeratorContainer = ViewBindings.findChildViewById(rootView, id);
      if (refrigeratorContainer == null) {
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

      // The root is cast again for the rootView argument. That is the same object already held in
      // cv.
      return new DashCardTwoLinePlpBinding((CardView) rootView, appIcon, appName, bottomLeft,
          bottomRight, cardErrorIcon, centerLarge, centerSmall, container, cv, doorOpenText,
          dragHandle, errorContainer, largeTitle, offlineText, offlineView, offlineViewIcon,
          offlineViewText, refOnlineView, refrigeratorContainer, secondLine, topLine);
    }
    // id holds the last id searched, and that lookup is the one that failed. For example, if every
    // lookup through ref_online_view succeeds but refrigeratorContainer is missing, id is
    // R.id.refrigeratorContainer and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
