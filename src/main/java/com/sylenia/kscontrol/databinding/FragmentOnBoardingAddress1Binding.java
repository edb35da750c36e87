/*
 * Wraps the fragment_on_boarding_address1 layout, a ConstraintLayout root with seven required
 * children: two FragmentContainerViews, three TextViews, a LinearLayout and an ImageView. Both
 * inflate overloads create the view tree and end in bind. bind finds each child by id in a fixed
 * order and passes them all to the private constructor, or throws with the name of the first
 * absent id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentOnBoardingAddress1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTv;

  /**
   * The binding refers to the container view itself, not to any fragment hosted inside it.
   */
  @NonNull
  public final FragmentContainerView autocompleteFragment1;

  @NonNull
  public final FragmentContainerView googleMap;

  @NonNull
  public final TextView houseInfoAddressNext;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tvHl;

  @NonNull
  public final ImageView workInProgressBack;

  /**
   * Stores the views exactly as bind resolved them; the two FragmentContainerView parameters share
   * a type, as do the three TextViews, so the argument order in bind must match this parameter
   * list.
   */
  private FragmentOnBoardingAddress1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTv, @NonNull FragmentContainerView autocompleteFragment1,
      @NonNull FragmentContainerView googleMap, @NonNull TextView houseInfoAddressNext,
      @NonNull LinearLayout ll1, @NonNull TextView tvHl, @NonNull ImageView workInProgressBack) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.autocompleteFragment1 = autocompleteFragment1;
    this.googleMap = googleMap;
    this.houseInfoAddressNext = houseInfoAddressNext;
    this.ll1 = ll1;
    this.tvHl = tvHl;
    this.workInProgressBack = workInProgressBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAddress1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAddress1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the ConstraintLayout root is returned; attaching it
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_address1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAddress1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return with id holding the id it tried. For example, with
    // google_map absent, address_tv and autocomplete_fragment1 are found, the break fires with id
    // equal to R.id.google_map, and the four later lookups never run.
    missingId: {
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.autocomplete_fragment1;
      // The container is looked up like a plain view; assigning the generic result to this
      // variable type casts it, so a different view class at this id throws ClassCastException.
      FragmentContainerView autocompleteFragment1 = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteFragment1 == null) {
        break missingId;
      }

      id = R.id.google_map;
      FragmentContainerView googleMap = ViewBindings.findChildViewById(rootView, id);
      if (googleMap == null) {
        break missingId;
      }

      id = R.id.house_info_address_next;
      TextView houseInfoAddressNext = ViewBindings.findChildViewById(rootView, id);
      if (houseInfoAddressNext == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.tv_hl;
      TextView tvHl = ViewBindings.findChildViewById(rootView, id);
      if (tvHl == null) {
        break missingId;
      }

      id = R.id.work_in_progress_back;
      ImageView workInProgressBack = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressBack == null) {
        break missingId;
      }

      // Runs only after all seven children were found; the cast requires the layout's root element
      // to be a ConstraintLayout.
      return new FragmentOnBoardingAddress1Binding((ConstraintLayout) rootView, addressTv,
          autocompleteFragment1, googleMap, houseInfoAddressNext, ll1, tvHl, workInProgressBack);
    }
    // Reached only by a break, so id is the first child that could not be resolved, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
