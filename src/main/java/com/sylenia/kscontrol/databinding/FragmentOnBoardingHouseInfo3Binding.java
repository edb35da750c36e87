/*
 * Holds direct references to the views of the fragment_on_boarding_house_info_3 layout: a back
 * image, three rows each made of a minus image, a plus image and a text view, a next text, three
 * cards and two further text views. Either inflate overload builds the layout and hands the root
 * to bind. bind resolves all sixteen children in a fixed order and constructs the object only when
 * none is missing. Otherwise it throws a NullPointerException carrying the first missing id's
 * resource name. The binding stores no numbers for the rows, so any value shown lives only in
 * those text views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentOnBoardingHouseInfo3Binding implements ViewBinding {
  /**
   * Root of the inflated layout. It is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView houseInfo4Back;

  /**
   * The ev row: the minus image, the plus image and the text view between them. This class wires
   * no click handling, so other code must react to the images and update the text.
   */
  @NonNull
  public final ImageView houseInfo4EvMinus;

  @NonNull
  public final ImageView houseInfo4EvPlus;

  @NonNull
  public final TextView houseInfo4EvText;

  /**
   * The gasoline row, with the same minus, plus and text arrangement as the ev row.
   */
  @NonNull
  public final ImageView houseInfo4GasolineMinus;

  @NonNull
  public final ImageView houseInfo4GasolinePlus;

  @NonNull
  public final TextView houseInfo4GasolineText;

  /**
   * The people row, again as minus image, plus image and text view.
   */
  @NonNull
  public final ImageView houseInfo4PeopleMinus;

  @NonNull
  public final ImageView houseInfo4PeoplePlus;

  @NonNull
  public final TextView houseInfo4PeopleText;

  @NonNull
  public final TextView houseInfoNext3;

  @NonNull
  public final RelativeLayout infoCard1;

  @NonNull
  public final RelativeLayout infoCard2;

  @NonNull
  public final RelativeLayout infoCard3;

  @NonNull
  public final TextView skipOnBoarding;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private so that every instance goes through bind and all sixteen references are known to be
   * non-null.
   */
  private FragmentOnBoardingHouseInfo3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView houseInfo4Back, @NonNull ImageView houseInfo4EvMinus,
      @NonNull ImageView houseInfo4EvPlus, @NonNull TextView houseInfo4EvText,
      @NonNull ImageView houseInfo4GasolineMinus, @NonNull ImageView houseInfo4GasolinePlus,
      @NonNull TextView houseInfo4GasolineText, @NonNull ImageView houseInfo4PeopleMinus,
      @NonNull ImageView houseInfo4PeoplePlus, @NonNull TextView houseInfo4PeopleText,
      @NonNull TextView houseInfoNext3, @NonNull RelativeLayout infoCard1,
      @NonNull RelativeLayout infoCard2, @NonNull RelativeLayout infoCard3,
      @NonNull TextView skipOnBoarding, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.houseInfo4Back = houseInfo4Back;
    this.houseInfo4EvMinus = houseInfo4EvMinus;
    this.houseInfo4EvPlus = houseInfo4EvPlus;
    this.houseInfo4EvText = houseInfo4EvText;
    this.houseInfo4GasolineMinus = houseInfo4GasolineMinus;
    this.houseInfo4GasolinePlus = houseInfo4GasolinePlus;
    this.houseInfo4GasolineText = houseInfo4GasolineText;
    this.houseInfo4PeopleMinus = houseInfo4PeopleMinus;
    this.houseInfo4PeoplePlus = houseInfo4PeoplePlus;
    this.houseInfo4PeopleText = houseInfo4PeopleText;
    this.houseInfoNext3 = houseInfoNext3;
    this.infoCard1 = infoCard1;
    this.infoCard2 = infoCard2;
    this.infoCard3 = infoCard3;
    this.skipOnBoarding = skipOnBoarding;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is left detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. Passing the
    // parent still lets the root get matching layout params.
    View root = inflater.inflate(R.layout.fragment_on_boarding_house_info_3, parent, false);
    // Attaching is done manually afterward. A true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup happens after any attachment, so a missing view throws while the root may
    // already be in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingHouseInfo3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check jumps past the return to the lines after this block, with id left at the
    // failing lookup. For instance, a missing house_info_4_gasoline_plus leaves id equal to
    // R.id.house_info_4_gasoline_plus, and the ten lookups after it never run. Reordering these
    // steps changes which id is reported when several are missing.
    missingId: {
      id = R.id.house_info4_back;
      ImageView houseInfo4Back = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4Back == null) {
        break missingId;
      }

      id = R.id.house_info_4_ev_minus;
      ImageView houseInfo4EvMinus = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4EvMinus == null) {
        break missingId;
      }

      id = R.id.house_info_4_ev_plus;
      ImageView houseInfo4EvPlus = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4EvPlus == null) {
        break missingId;
      }

      id = R.id.house_info_4_ev_text;
      TextView houseInfo4EvText = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4EvText == null) {
        break missingId;
      }

      id = R.id.house_info_4_gasoline_minus;
      ImageView houseInfo4GasolineMinus = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4GasolineMinus == null) {
        break missingId;
      }

      id = R.id.house_info_4_gasoline_plus;
      ImageView houseInfo4GasolinePlus = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4GasolinePlus == null) {
        break missingId;
      }

      id = R.id.house_info_4_gasoline_text;
      TextView houseInfo4GasolineText = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4GasolineText == null) {
        break missingId;
      }

      id = R.id.house_info_4_people_minus;
      ImageView houseInfo4PeopleMinus = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4PeopleMinus == null) {
        break missingId;
      }

      id = R.id.house_info_4_people_plus;
      ImageView houseInfo4PeoplePlus = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4PeoplePlus == null) {
        break missingId;
      }

      id = R.id.house_info_4_people_text;
      TextView houseInfo4PeopleText = ViewBindings.findChildViewById(rootView, id);
      if (houseInfo4PeopleText == null) {
        break missingId;
      }

      id = R.id.house_info_Next_3;
      TextView houseInfoNext3 = ViewBindings.findChildViewById(rootView, id);
      if (houseInfoNext3 == null) {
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

      // Reached only when all sixteen views are found. The ConstraintLayout cast throws
      // ClassCastException if the layout root has another type.
      return new FragmentOnBoardingHouseInfo3Binding((ConstraintLayout) rootView, houseInfo4Back,
          houseInfo4EvMinus, houseInfo4EvPlus, houseInfo4EvText, houseInfo4GasolineMinus,
          houseInfo4GasolinePlus, houseInfo4GasolineText, houseInfo4PeopleMinus,
          houseInfo4PeoplePlus, houseInfo4PeopleText, houseInfoNext3, infoCard1, infoCard2,
          infoCard3, skipOnBoarding, tvInfo);
    }
    // getResourceName converts the id to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
