/*
 * Holds direct references to the views of the fragment_on_boarding_house_info_4 layout: a back
 * image, four check boxes, a next text, four cards and two more text views. Both inflate overloads
 * funnel into bind. bind finds the twelve children in a fixed order and creates the binding only
 * if every lookup returns a view. The first missing id ends the lookups with a
 * NullPointerException that names it.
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

public final class FragmentOnBoardingHouseInfo4Binding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and read only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView houseInfo3Back;

  /**
   * The four check boxes are stored as plain references. Their checked state is read from the
   * widgets themselves, since the binding keeps no copy.
   */
  @NonNull
  public final AppCompatCheckBox houseInfo3CleaningCheck;

  @NonNull
  public final AppCompatCheckBox houseInfo3GarageRepair;

  @NonNull
  public final AppCompatCheckBox houseInfo3LawnCareCheck;

  @NonNull
  public final AppCompatCheckBox houseInfo3PestCheck;

  @NonNull
  public final TextView houseInfoNext1;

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
   * Private so that construction goes through bind, which has already rejected any null view.
   */
  private FragmentOnBoardingHouseInfo4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView houseInfo3Back, @NonNull AppCompatCheckBox houseInfo3CleaningCheck,
      @NonNull AppCompatCheckBox houseInfo3GarageRepair,
      @NonNull AppCompatCheckBox houseInfo3LawnCareCheck,
      @NonNull AppCompatCheckBox houseInfo3PestCheck, @NonNull TextView houseInfoNext1,
      @NonNull RelativeLayout infoCard1, @NonNull RelativeLayout infoCard2,
      @NonNull RelativeLayout infoCard3, @NonNull RelativeLayout infoCard4,
      @NonNull TextView skipOnBoarding, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.houseInfo3Back = houseInfo3Back;
    this.houseInfo3CleaningCheck = houseInfo3CleaningCheck;
    this.houseInfo3GarageRepair = houseInfo3GarageRepair;
    this.houseInfo3LawnCareCheck = houseInfo3LawnCareCheck;
    this.houseInfo3PestCheck = houseInfo3PestCheck;
    this.houseInfoNext1 = houseInfoNext1;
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

  @NonNull
  public static FragmentOnBoardingHouseInfo4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root. The parent
    // argument only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_on_boarding_house_info_4, parent, false);
    // Manual attachment. Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after addView, so a lookup failure leaves the root already attached when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null result breaks to the code after this block with id unchanged since its failed
    // lookup. For example, without house_info_3_cleaning_check, id holds
    // R.id.house_info_3_cleaning_check and the ten lookups that follow are skipped. The message
    // therefore names only the first missing view in this order.
    missingId: {
      id = R.id.house_info3_back;
      ImageView houseInfo3Back = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo3Back == null) {
        break missingId;
      }

      id = R.id.house_info_3_cleaning_check;
      AppCompatCheckBox houseInfo3CleaningCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo3CleaningCheck == null) {
        break missingId;
      }

      id = R.id.house_info_3_garage_repair;
      AppCompatCheckBox houseInfo3GarageRepair = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo3GarageRepair == null) {
        break missingId;
      }

      id = R.id.house_info_3_lawn_care_check;
      AppCompatCheckBox houseInfo3LawnCareCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo3LawnCareCheck == null) {
        break missingId;
      }

      id = R.id.house_info_3_pest_check;
      AppCompatCheckBox houseInfo3PestCheck = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo3PestCheck == null) {
        break missingId;
      }

      id = R.id.house_info_next1;
      TextView houseInfoNext1 = ViewBindings.findChildViewById(rootView, id);
      if (houseInfoNext1 == null) {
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

      // Runs only after all twelve checks pass. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentOnBoardingHouseInfo4Binding((ConstraintLayout) rootView, houseInfo3Back,
          houseInfo3CleaningCheck, houseInfo3GarageRepair, houseInfo3LawnCareCheck,
          houseInfo3PestCheck, houseInfoNext1, infoCard1, infoCard2, infoCard3, infoCard4,
          skipOnBoarding, tvInfo);
    }
    // Produces the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
