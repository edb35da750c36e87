/*
 * Gives typed, non-null access to the children of the dash_card_two_line layout, whose root is a
 * CardView. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * the thirteen required children by id and wraps them, with the root itself as cv, in a new
 * instance. bind can also be called on a tree inflated elsewhere, as long as it has the same ids.
 * Every field is final and is set only by the private constructor, so a binding never changes
 * after it is created.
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

public final class DashCardTwoLineBinding implements ViewBinding {
  /**
   * The view returned by getRoot. bind passes this same object as cv, so rootView and cv always
   * refer to one CardView.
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
   * Declared as a plain View, so the lookup accepts any view class that carries the center id.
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
   * Not found by id. bind sets it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView largeTitle;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final TextView topLine;

  private DashCardTwoLineBinding(@NonNull CardView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView bottomLeft, @NonNull TextView bottomRight,
      @NonNull View center, @NonNull TextView centerLarge, @NonNull TextView centerSmall,
      @NonNull RelativeLayout container, @NonNull CardView cv, @NonNull ImageView dragHandle,
      @NonNull LinearLayout errorContainer, @NonNull TextView largeTitle,
      @NonNull TextView secondLine, @NonNull TextView topLine) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.center = center;
    this.centerLarge = centerLarge;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.largeTitle = largeTitle;
    this.secondLine = secondLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashCardTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent from which to build layout params for
    // the card's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCardTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so inflate returns the card root rather than the parent. The
    // parent is still passed so that the root's layout params are built for that parent type.
    View root = inflater.inflate(R.layout.dash_card_two_line, parent, false);
    // Attaching is done here instead of inside the inflater, so bind always receives the card
    // root. When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCardTwoLineBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block to the throw below. Only a run in which every child
    // is found reaches the return.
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

      // Throws ClassCastException if the root is not a CardView. The line leaves id untouched, so
      // a later failed lookup still reports its own id.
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

      id = R.id.largeTitle;
      TextView largeTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeTitle == null) {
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

      return new DashCardTwoLineBinding((CardView) rootView, appIcon, appName, bottomLeft,
          bottomRight, center, centerLarge, centerSmall, container, cv, dragHandle, errorContainer,
          largeTitle, secondLine, topLine);
    }
    // id still holds the id of the failed lookup. For example, if appIcon and appName are found
    // but bottomLeft is null, id is R.id.bottomLeft and the message gives that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
