/*
 * Binds the views of the dash_card_3 layout into one object with a public final field per required
 * child, a smaller set than the other dashboard card binding. Both inflate methods end in bind,
 * which can also be called directly on a tree inflated elsewhere. bind resolves each id in a fixed
 * order and either throws on the first one not found or builds the instance through the private
 * constructor, so every field of an instance is set. The root must be a CardView and also serves
 * as the cv field.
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
 * Keeps no state beyond the view references set once in the constructor.
 */
public final class DashCard3Binding implements ViewBinding {
  /**
   * Same object as cv; only reachable through getRoot.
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

  /**
   * Typed as a plain View, so any widget-specific call needs a cast by the caller.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView centerSmall;

  @NonNull
  public final RelativeLayout container;

  /**
   * Filled from the root rather than by an id lookup.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayout errorContainer;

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
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  /**
   * Only bind calls this, and only once every lookup has produced a view.
   */
  private DashCard3Binding(@NonNull CardView rootView, @NonNull RelativeLayout accessoryContainer,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull ImageView battery,
      @NonNull View center, @NonNull TextView centerSmall, @NonNull RelativeLayout container,
      @NonNull CardView cv, @NonNull ImageView dragHandle, @NonNull LinearLayout errorContainer,
      @NonNull TextView scale1, @NonNull TextView scale2, @NonNull TextView scale3,
      @NonNull TextView scale4, @NonNull TextView temp1, @NonNull TextView temp2,
      @NonNull TextView temp3, @NonNull TextView temp4, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.appIcon = appIcon;
    this.appName = appName;
    this.battery = battery;
    this.center = center;
    this.centerSmall = centerSmall;
    this.container = container;
    this.cv = cv;
    this.dragHandle = dragHandle;
    this.errorContainer = errorContainer;
    this.scale1 = scale1;
    this.scale2 = scale2;
    this.scale3 = scale3;
    this.scale4 = scale4;
    this.temp1 = temp1;
    this.temp2 = temp2;
    this.temp3 = temp3;
    this.temp4 = temp4;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashCard3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is built without parent-specific layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed only so layout parameters match it, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dash_card_3, parent, false);
    // Requires a non-null parent whenever this is true, because parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCard3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break anywhere in this block lands on the throw after it; returning from inside is the
    // only way out without an exception.
    missingId: {
      id = R.id.accessoryContainer;
      // The lookup covers the descendants of rootView but not rootView itself, and yields null for
      // an id no view carries.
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

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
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

      // Cast instead of looked up because the root is this view; a non-CardView root throws
      // ClassCastException here.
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

      // The root is cast a second time for the rootView parameter, so rootView and cv end up as
      // the same CardView.
      return new DashCard3Binding((CardView) rootView, accessoryContainer, appIcon, appName, battery,
          center, centerSmall, container, cv, dragHandle, errorContainer, scale1, scale2, scale3,
          scale4, temp1, temp2, temp3, temp4, title1, title2, title3, title4);
    }
    // At this point id is the id of the lookup that failed, e.g. R.id.temp2 when every earlier
    // view was found, and getResourceName turns it into a name ending in id/temp2.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
