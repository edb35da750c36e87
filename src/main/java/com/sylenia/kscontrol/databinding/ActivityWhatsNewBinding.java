/*
 * Gives typed access to the activity_whats_new layout. Its ConstraintLayout root holds a
 * ViewPager, a CircleIndicator, left and right ImageViews, a get_started Button and two TextViews.
 * The root itself is also exposed as relativeLayout. inflate builds the tree and calls bind. bind
 * resolves the seven children by id in field order and casts the root partway through. It returns
 * a binding only if all seven lookups succeed, and otherwise throws, naming the first missing id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sylenia.kscontrol.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button getStarted;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ViewPager pager;

  /**
   * This is not a separate child. bind sets it to the root itself, so this field and getRoot()
   * return the same ConstraintLayout, whatever its name suggests.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView workInProgress;

  private ActivityWhatsNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button getStarted,
      @NonNull CircleIndicator indicator, @NonNull ImageView left, @NonNull ViewPager pager,
      @NonNull ConstraintLayout relativeLayout, @NonNull ImageView right, @NonNull TextView skip,
      @NonNull TextView workInProgress) {
    this.rootView = rootView;
    this.getStarted = getStarted;
    this.indicator = indicator;
    this.left = left;
    this.pager = pager;
    this.relativeLayout = relativeLayout;
    this.right = right;
    this.skip = skip;
    this.workInProgress = workInProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false, and addView attaches the root only on
    // request. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.get_started;
      Button getStarted = ViewBindings.findChildViewById(rootView, R.id.get_started);
      if (getStarted == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      // The ids for the left and right ImageViews come from the androidx.legacy.v4 R class, not
      // the app's own. The layout must use those ids for these lookups to find the views.
      id = androidx.legacy.v4.R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, androidx.legacy.v4.R.id.left);
      if (left == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      // The root cast sits between the pager and right lookups. A root that is not a
      // ConstraintLayout raises ClassCastException only after get_started, indicator, left and
      // pager were all found. A view missing before this point is instead reported by its id.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = androidx.legacy.v4.R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, androidx.legacy.v4.R.id.right);
      if (right == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        break missingId;
      }

      id = R.id.workInProgress;
      TextView workInProgress = ViewBindings.findChildViewById(rootView, R.id.workInProgress);
      if (workInProgress == null) {
        break missingId;
      }

      return new ActivityWhatsNewBinding((ConstraintLayout) rootView, getStarted, indicator, left,
          pager, relativeLayout, right, skip, workInProgress);
    }
    // id holds the first lookup that failed, and getResourceName turns it into the resource name
    // in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
