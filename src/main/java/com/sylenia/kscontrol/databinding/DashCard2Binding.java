/*
 * Binds the views of the dash_card_2 layout to typed fields, so callers reach each card element
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or hands an already inflated root straight to bind. bind
 * looks up every required view beneath the root, stops at the first one that is absent, and throws
 * with that view's resource name. Only when all are found does it call the private constructor, so
 * every public field of a built instance is non-null. The instance keeps no other state; its
 * fields are final references into one view tree.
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
 * Holds one reference per required view; instances come only from bind, since the constructor is
 * private.
 */
public final class DashCard2Binding implements ViewBinding {
  /**
   * Root of the bound tree and the same object as cv; kept private and exposed through getRoot to
   * satisfy ViewBinding.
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

  /**
   * Typed as plain View, so callers must cast it themselves if they need a subclass's methods.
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
   * Not looked up by id: bind sets it to the root itself, so cv and getRoot() return the same
   * CardView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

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
  public final RelativeLayout tankLayout;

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
   * Stores each argument unchanged and checks nothing, relying on bind to have rejected any null
   * first.
   */
  private DashCard2Binding(@NonNull CardView rootView,
      @NonNull RelativeLayout accessoryContainer, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull ImageView battery, @NonNull TextView bottomLeft,
      @NonNull TextView bottomLeft2, @NonNull TextView bottomLine, @NonNull TextView bottomRight,
      @NonNull TextView bottomRight2, @NonNull View center, @NonNull TextView centerLarge,
      @NonNull TextView centerSmall, @NonNull RelativeLayout container, @NonNull CardView cv,
      @NonNull ImageView dragHandle, @NonNull LinearLayout errorContainer,
      @NonNull TextView scale, @NonNull TextView scale1, @NonNull TextView scale2,
      @NonNull TextView scale3, @NonNull TextView scale4, @NonNull RelativeLayout tankLayout,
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
    this.center = center;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.scale = scale;
    this.scale1 = scale1;
    this.scale2 = scale2;
    this.scale3 = scale3;
    this.scale4 = scale4;
    this.tankLayout = tankLayout;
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

  /**
   * Returns the CardView passed to bind, whether or not it has been attached to a parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static DashCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout params are built for it, with
   * attachToRoot false; attaching is then done by addView. When attachToParent is true, parent
   * must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DashCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching, so inflate returns the layout root rather than
    // parent and bind receives the CardView.
    View root = inflater.inflate(R.layout.dash_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id makes this call throw, even after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from dash_card_2 elsewhere, for example by a list adapter. Lookups run
   * in a fixed order and the first view found missing ends the search, so if both appName and
   * title4 were absent the message would name appName. A root that is not a CardView fails with
   * ClassCastException at the cv step instead, once the lookups before it have succeeded.
   */
  @NonNull
  public static DashCard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: every break leaves it with id still set to the failed lookup, and only the
    // full success path returns from inside it.
    missingId: {
      id = R.id.accessoryContainer;
      // findChildViewById searches the root's descendants, so an id set on the root itself is not
      // matched here.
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

      // The root is the card itself, so it is cast rather than searched for; no id is recorded and
      // this step never reaches the missingId exit.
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

      id = R.id.tankLayout;
      RelativeLayout tankLayout = ViewBindings.findChildViewById(rootView, id);
      if (tankLayout == null) {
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

      // Reached only when all lookups succeeded; rootView is cast again for the first argument, so
      // the constructor receives the same CardView twice, as rootView and as cv.
      return new DashCard2Binding((CardView) rootView, accessoryContainer, appIcon, appName,
          battery, bottomLeft, bottomLeft2, bottomLine, bottomRight, bottomRight2, center,
          centerLarge, centerSmall, container, cv, dragHandle, errorContainer, scale, scale1,
          scale2, scale3, scale4, tankLayout, temp1, temp2, temp3, temp4, thermometerContainer,
          title1, title2, title3, title4);
    }
    // getResourceName turns the recorded id into its full package:type/entry name, giving a
    // readable message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException naming the view rather than returning a partial binding, which
    // keeps every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
