/*
 * Gives typed access to the activity_tutorial_pager layout. Its RelativeLayout root holds a
 * ViewPager, a CircleIndicator, three IconTextViews and a view with id dont_show. inflate creates
 * the view tree and hands it to bind. bind resolves the six children by id in a fixed order and
 * builds the binding only when all of them are found; otherwise it throws, naming the first id
 * that is missing.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.joanzapata.iconify.widget.IconTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sylenia.kscontrol.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityTutorialPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView closeButton;

  /**
   * The field is typed only as View, so any widget with id dont_show passes the lookup.
   */
  @NonNull
  public final View dontShow;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final IconTextView leftButton;

  @NonNull
  public final IconTextView rightButton;

  @NonNull
  public final ViewPager viewpager;

  private ActivityTutorialPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView closeButton, @NonNull View dontShow, @NonNull CircleIndicator indicator,
      @NonNull IconTextView leftButton, @NonNull IconTextView rightButton,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dontShow = dontShow;
    this.indicator = indicator;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and then attached by hand. Passing
    // attachToParent true with a null parent throws NullPointerException at addView. The
    // one-argument overload passes a null parent, so the root's layout parameters are not resolved
    // against any container.
    View root = inflater.inflate(R.layout.activity_tutorial_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. If both indicator and viewpager are absent, id still holds
    // R.id.indicator when the break fires, so only indicator is named in the exception.
    missingId: {
      id = R.id.close_button;
      IconTextView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dont_show;
      View dontShow = ViewBindings.findChildViewById(rootView, R.id.dont_show);
      if (dontShow == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_button;
      IconTextView leftButton = ViewBindings.findChildViewById(rootView, R.id.left_button);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      IconTextView rightButton = ViewBindings.findChildViewById(rootView, R.id.right_button);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six lookups succeed. A root of another type
      // therefore gives ClassCastException rather than the missing-view message.
      return new ActivityTutorialPagerBinding((RelativeLayout) rootView, closeButton, dontShow,
          indicator, leftButton, rightButton, viewpager);
    }
    // This line is reached only through a break. At that point id holds the id of the lookup that
    // failed, and getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
