/*
 * Holds direct references to the views of the fragment_on_boarding_house_info_2 layout: a back
 * image, four check boxes, a submit text, four cards and two more text views. Either inflate
 * overload creates the layout and passes its root to bind. bind looks up all twelve children in a
 * fixed order and builds the object only when every one is found. If any is absent it throws a
 * NullPointerException naming that id, so callers never get a partly filled binding.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentOnBoardingHouseInfo2Binding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView houseInfo2Back;

  @NonNull
  public final AppCompatCheckBox houseInfo2GeneratorCheck;

  @NonNull
  public final AppCompatCheckBox houseInfo2LawnCheck;

  @NonNull
  public final AppCompatCheckBox houseInfo2PoolCheck;

  @NonNull
  public final AppCompatCheckBox houseInfo2SolarCheck;

  @NonNull
  public final TextView houseInfo2Submit;

  @NonNull
  public final RelativeLayout infoCard1;

  @NonNull
  public final RelativeLayout infoCard2;

  @NonNull
  public final RelativeLayout infoCard3;

  @NonNull
  public final RelativeLayout infoCard4;

  @NonNull
  public final TextView skipOnBoarding;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentOnBoardingHouseInfo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView houseInfo2Back, @NonNull AppCompatCheckBox houseInfo2GeneratorCheck,
      @NonNull AppCompatCheckBox houseInfo2LawnCheck, @NonNull AppCompatCheckBox houseInfo2PoolCheck,
      @NonNull AppCompatCheckBox houseInfo2SolarCheck, @NonNull TextView houseInfo2Submit,
      @NonNull RelativeLayout infoCard1, @NonNull RelativeLayout infoCard2,
      @NonNull RelativeLayout infoCard3, @NonNull RelativeLayout infoCard4,
      @NonNull TextView skipOnBoarding, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.houseInfo2Back = houseInfo2Back;
    this.houseInfo2GeneratorCheck = houseInfo2GeneratorCheck;
    this.houseInfo2LawnCheck = houseInfo2LawnCheck;
    this.houseInfo2PoolCheck = houseInfo2PoolCheck;
    this.houseInfo2SolarCheck = houseInfo2SolarCheck;
    this.houseInfo2Submit = houseInfo2Submit;
    this.infoCard1 = infoCard1;
    this.infoCard2 = infoCard2;
    this.infoCard3 = infoCard3;
    this.infoCard4 = infoCard4;
    this.skipOnBoarding = skipOnBoarding;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, so the root is built without a container's
   * layout params and is left detached.
   */
  @NonNull
  public static FragmentOnBoardingHouseInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than the parent. The parent is still passed so the root gets layout params that
    // match it.
    View root = inflater.inflate(R.layout.fragment_on_boarding_house_info_2, parent, false);
    // Attaching is done by hand here. With attachToParent true a null parent fails with a
    // NullPointerException, so callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child still throws even though the root may already be
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only failure path, and id keeps the value that failed. For
    // example, if house_info_2_lawn_check is absent, id still holds R.id.house_info_2_lawn_check
    // at the break and the pool, solar and later lookups never run. Only the first missing view in
    // this order is reported.
    missingId: {
      id = R.id.house_info2_back;
      ImageView houseInfo2Back = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo2Back == null) {
        break missingId;
      }

      id = R.id.house_info_2_generator_check;
      AppCompatCheckBox houseInfo2GeneratorCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo2GeneratorCheck == null) {
        break missingId;
      }

      id = R.id.house_info_2_lawn_check;
      AppCompatCheckBox houseInfo2LawnCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo2LawnCheck == null) {
        break missingId;
      }

      id = R.id.house_info_2_pool_check;
      AppCompatCheckBox houseInfo2PoolCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo2PoolCheck == null) {
        break missingId;
      }

      id = R.id.house_info_2_solar_check;
      AppCompatCheckBox houseInfo2SolarCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo2SolarCheck == null) {
        break missingId;
      }

      id = R.id.house_info_2_submit;
      TextView houseInfo2Submit = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo2Submit == null) {
        break missingId;
      }

      id = R.id.info_card1;
      RelativeLayout infoCard1 = ViewBindings.findChildViewById(rootView, id);
      if (infoCard1 == null) {
        break missingId;
      }

      id = R.id.info_card2;
      RelativeLayout infoCard2 = ViewBindings.findChildViewById(rootView, id);
      if (infoCard2 == null) {
        break missingId;
      }

      id = R.id.info_card3;
      RelativeLayout infoCard3 = ViewBindings.findChildViewById(rootView, id);
      if (infoCard3 == null) {
        break missingId;
      }

      id = R.id.info_card4;
      RelativeLayout infoCard4 = ViewBindings.findChildViewById(rootView, id);
      if (infoCard4 == null) {
        break missingId;
      }

      id = R.id.skip_onBoarding;
      TextView skipOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (skipOnBoarding == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentOnBoardingHouseInfo2Binding((ConstraintLayout) rootView, houseInfo2Back,
          houseInfo2GeneratorCheck, houseInfo2LawnCheck, houseInfo2PoolCheck, houseInfo2SolarCheck,
          houseInfo2Submit, infoCard1, infoCard2, infoCard3, infoCard4, skipOnBoarding, tvInfo);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
