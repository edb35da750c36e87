/*
 * Holds typed references to the root and twenty-six child views of the
 * fragment_on_boarding_house_info_1 layout, so callers can reach them without their own lookups.
 * There are two ways to build one: inflate the layout and let inflate call bind on the new root,
 * or inflate it elsewhere and call bind directly. bind does all the checking. It finds each
 * required ID in a fixed order, stops at the first that is absent and throws with that ID's
 * resource name. Only a complete set reaches the private constructor. The result keeps no state
 * beyond these final references; it does not register listeners or set values, so the caller's
 * code wires the views.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * This class contains a reference to the root view element
 * and references to all child views that have an ID,
 * present in the corresponding XML layout file.
 *
 * This class has a static method <strong>inflate()</strong>,
 * which will inflate the corresponding layout file and will handle all bindings for you.
 * In case you need to inflate the layout file yourself,
 * use the other static method <strong>bind()</strong>
 *
 * @see #inflate(android.view.LayoutInflater)
 * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)
 * @see #bind(android.view.View)
 */
public final class FragmentOnBoardingHouseInfo1Binding implements ViewBinding {
    /**
     * The inflated top-level view. bind casts the root it receives to ConstraintLayout, so any
     * other root type fails with a ClassCastException before construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID <strong>home_sq_ft</strong>.
     */
    @NonNull
    public final TextView homeSqFt;

    /**
     * The view with ID <strong>home_year_built_value</strong>.
     */
    @NonNull
    public final EditText homeYearBuiltValue;

    /**
     * The view with ID <strong>home_yr_built</strong>.
     */
    @NonNull
    public final TextView homeYrBuilt;

    /**
     * The view with ID <strong>house_info1_back</strong>.
     */
    @NonNull
    public final ImageView houseInfo1Back;

    /**
     * The view with ID <strong>house_info_1_bath_minus</strong>.
     */
    @NonNull
    public final ImageView houseInfo1BathMinus;

    /**
     * The view with ID <strong>house_info_1_bath_plus</strong>.
     */
    @NonNull
    public final ImageView houseInfo1BathPlus;

    /**
     * The view with ID <strong>house_info_1_baths</strong>.
     */
    @NonNull
    public final TextView houseInfo1Baths;

    /**
     * The view with ID <strong>house_info_1_bedrooms</strong>.
     */
    @NonNull
    public final TextView houseInfo1Bedrooms;

    /**
     * The view with ID <strong>house_info_1_beds_minus</strong>.
     */
    @NonNull
    public final ImageView houseInfo1BedsMinus;

    /**
     * The view with ID <strong>house_info_1_beds_plus</strong>.
     */
    @NonNull
    public final ImageView houseInfo1BedsPlus;

    /**
     * The view with ID <strong>house_info_1_edit_ok</strong>.
     */
    @NonNull
    public final TextView houseInfo1EditOk;

    /**
     * The view with ID <strong>house_info_1_edit_text</strong>.
     */
    @NonNull
    public final EditText houseInfo1EditText;

    /**
     * The view with ID <strong>house_info_1_edit_text1</strong>.
     */
    @NonNull
    public final EditText houseInfo1EditText1;

    /**
     * The view with ID <strong>house_info_1_edit_view</strong>.
     */
    @NonNull
    public final LinearLayout houseInfo1EditView;

    /**
     * The view with ID <strong>house_info_1_next</strong>.
     */
    @NonNull
    public final AppCompatButton houseInfo1Next;

    /**
     * The view with ID <strong>house_info_1_sqft_edit</strong>.
     */
    @NonNull
    public final TextView houseInfo1SqftEdit;

    /**
     * The view with ID <strong>house_info_1_year_built_edit</strong>.
     */
    @NonNull
    public final TextView houseInfo1YearBuiltEdit;

    /**
     * The view with ID <strong>house_info_tv</strong>.
     */
    @NonNull
    public final TextView houseInfoTv;

    /**
     * The view with ID <strong>info_card1</strong>.
     */
    @NonNull
    public final RelativeLayout infoCard1;

    /**
     * The view with ID <strong>info_card2</strong>.
     */
    @NonNull
    public final RelativeLayout infoCard2;

    /**
     * The view with ID <strong>info_card3</strong>.
     */
    @NonNull
    public final RelativeLayout infoCard3;

    /**
     * The view with ID <strong>info_card4</strong>.
     */
    @NonNull
    public final RelativeLayout infoCard4;

    /**
     * The view with ID <strong>info_card5</strong>.
     */
    @NonNull
    public final RelativeLayout infoCard5;

    /**
     * The view with ID <strong>skip_on_boarding</strong>.
     */
    @NonNull
    public final TextView skipOnBoarding;

    /**
     * The view with ID <strong>spinner</strong>.
     */
    @NonNull
    public final Spinner spinner;

    /**
     * The view with ID <strong>tv_info</strong>.
     */
    @NonNull
    public final TextView tvInfo;

    /**
     * Takes the root plus twenty-six child views in the same order bind finds them. Many
     * parameters share a type (runs of TextView, ImageView, EditText and RelativeLayout), so
     * swapping two of the same type would still compile but attach the wrong view to a field.
     * Argument order at the call in bind must match this list.
     */
    private FragmentOnBoardingHouseInfo1Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView homeSqFt, @NonNull EditText homeYearBuiltValue,
            @NonNull TextView homeYrBuilt, @NonNull ImageView houseInfo1Back,
            @NonNull ImageView houseInfo1BathMinus, @NonNull ImageView houseInfo1BathPlus,
            @NonNull TextView houseInfo1Baths, @NonNull TextView houseInfo1Bedrooms,
            @NonNull ImageView houseInfo1BedsMinus, @NonNull ImageView houseInfo1BedsPlus,
            @NonNull TextView houseInfo1EditOk, @NonNull EditText houseInfo1EditText,
            @NonNull EditText houseInfo1EditText1, @NonNull LinearLayout houseInfo1EditView,
            @NonNull AppCompatButton houseInfo1Next, @NonNull TextView houseInfo1SqftEdit,
            @NonNull TextView houseInfo1YearBuiltEdit, @NonNull TextView houseInfoTv,
            @NonNull RelativeLayout infoCard1, @NonNull RelativeLayout infoCard2,
            @NonNull RelativeLayout infoCard3, @NonNull RelativeLayout infoCard4,
            @NonNull RelativeLayout infoCard5, @NonNull TextView skipOnBoarding,
            @NonNull Spinner spinner, @NonNull TextView tvInfo) {
        // Each assignment pairs a parameter with the field of the same name. The views are stored
        // as given, so the fields point at the live views in the inflated tree, and changes made
        // through them show on screen.
        this.rootView = rootView;
        this.homeSqFt = homeSqFt;
        this.homeYearBuiltValue = homeYearBuiltValue;
        this.homeYrBuilt = homeYrBuilt;
        this.houseInfo1Back = houseInfo1Back;
        this.houseInfo1BathMinus = houseInfo1BathMinus;
        this.houseInfo1BathPlus = houseInfo1BathPlus;
        this.houseInfo1Baths = houseInfo1Baths;
        this.houseInfo1Bedrooms = houseInfo1Bedrooms;
        this.houseInfo1BedsMinus = houseInfo1BedsMinus;
        this.houseInfo1BedsPlus = houseInfo1BedsPlus;
        this.houseInfo1EditOk = houseInfo1EditOk;
        this.houseInfo1EditText = houseInfo1EditText;
        this.houseInfo1EditText1 = houseInfo1EditText1;
        this.houseInfo1EditView = houseInfo1EditView;
        this.houseInfo1Next = houseInfo1Next;
        this.houseInfo1SqftEdit = houseInfo1SqftEdit;
        this.houseInfo1YearBuiltEdit = houseInfo1YearBuiltEdit;
        this.houseInfoTv = houseInfoTv;
        this.infoCard1 = infoCard1;
        this.infoCard2 = infoCard2;
        this.infoCard3 = infoCard3;
        this.infoCard4 = infoCard4;
        this.infoCard5 = infoCard5;
        this.skipOnBoarding = skipOnBoarding;
        this.spinner = spinner;
        this.tvInfo = tvInfo;
    }

    /**
     * Narrows ViewBinding.getRoot from View to ConstraintLayout, so callers get the root's real
     * type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment. The root's layout_ attributes then have no
     * container to resolve against, and the caller is responsible for adding the returned root to
     * a hierarchy.
     */
    @NonNull
    public static FragmentOnBoardingHouseInfo1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it. Either
     * way the result wraps the layout's own root, not the parent.
     */
    @NonNull
    public static FragmentOnBoardingHouseInfo1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent but passing false lets the inflater derive the root's LayoutParams from
        // parent while still returning the layout root, which bind needs as its starting point.
        View root = inflater.inflate(R.layout.fragment_on_boarding_house_info_1, parent, false);
        // Attaching here, after inflation, instead of inside the inflater keeps root pointing at
        // the layout's top view, so the same view is both added to parent and bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout. Lookups search beneath rootView, so passing a container
     * that holds the layout, or a view from a different layout, fails on the first ID not found
     * beneath it.
     */
    @NonNull
    public static FragmentOnBoardingHouseInfo1Binding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Labeled block used as a single failure exit. Breaking out leaves id holding the ID that
        // was not found, and only a pass in which all twenty-six lookups succeed reaches the
        // return inside.
        missingId: {
            // Setting id before each lookup is what lets the code after the block name the failing
            // view. If several views are missing, only the first in this order is reported: with
            // spinner and tv_info both absent, the message names spinner.
            id = R.id.home_sq_ft;
            TextView homeSqFt = ViewBindings.findChildViewById(rootView, id);
            if (homeSqFt == null) {
                break missingId;
            }

            id = R.id.home_year_built_value;
            // The generic result of findChildViewById is cast to EditText on assignment. A view
            // with this ID but an unrelated class throws ClassCastException here rather than
            // taking the missing-ID path.
            EditText homeYearBuiltValue = ViewBindings.findChildViewById(rootView, id);
            if (homeYearBuiltValue == null) {
                break missingId;
            }

            id = R.id.home_yr_built;
            TextView homeYrBuilt = ViewBindings.findChildViewById(rootView, id);
            if (homeYrBuilt == null) {
                break missingId;
            }

            id = R.id.house_info1_back;
            ImageView houseInfo1Back = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1Back == null) {
                break missingId;
            }

            id = R.id.house_info_1_bath_minus;
            ImageView houseInfo1BathMinus = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1BathMinus == null) {
                break missingId;
            }

            id = R.id.house_info_1_bath_plus;
            ImageView houseInfo1BathPlus = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1BathPlus == null) {
                break missingId;
            }

            id = R.id.house_info_1_baths;
            TextView houseInfo1Baths = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1Baths == null) {
                break missingId;
            }

            id = R.id.house_info_1_bedrooms;
            TextView houseInfo1Bedrooms = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1Bedrooms == null) {
                break missingId;
            }

            id = R.id.house_info_1_beds_minus;
            ImageView houseInfo1BedsMinus = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1BedsMinus == null) {
                break missingId;
            }

            id = R.id.house_info_1_beds_plus;
            ImageView houseInfo1BedsPlus = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1BedsPlus == null) {
                break missingId;
            }

            id = R.id.house_info_1_edit_ok;
            TextView houseInfo1EditOk = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1EditOk == null) {
                break missingId;
            }

            id = R.id.house_info_1_edit_text;
            EditText houseInfo1EditText = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1EditText == null) {
                break missingId;
            }

            id = R.id.house_info_1_edit_text1;
            EditText houseInfo1EditText1 = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1EditText1 == null) {
                break missingId;
            }

            id = R.id.house_info_1_edit_view;
            LinearLayout houseInfo1EditView = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1EditView == null) {
                break missingId;
            }

            id = R.id.house_info_1_next;
            AppCompatButton houseInfo1Next = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1Next == null) {
                break missingId;
            }

            id = R.id.house_info_1_sqft_edit;
            TextView houseInfo1SqftEdit = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1SqftEdit == null) {
                break missingId;
            }

            id = R.id.house_info_1_year_built_edit;
            TextView houseInfo1YearBuiltEdit = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1YearBuiltEdit == null) {
                break missingId;
            }

            id = R.id.house_info_tv;
            TextView houseInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (houseInfoTv == null) {
                break missingId;
            }

            // Each of the five info_card IDs is required in the same way. A layout that omits any
            // one card fails bind, even when the other four are present.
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

            id = R.id.info_card5;
            RelativeLayout infoCard5 = ViewBindings.findChildViewById(rootView, id);
            if (infoCard5 == null) {
                break missingId;
            }

            id = R.id.skip_on_boarding;
            TextView skipOnBoarding = ViewBindings.findChildViewById(rootView, id);
            if (skipOnBoarding == null) {
                break missingId;
            }

            // Only presence and type are checked for the Spinner. No adapter, selection or
            // listener is set here, so those stay as the layout defines them until the caller sets
            // them.
            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // Last lookup. If it succeeds, all twenty-six views exist and execution falls through
            // to the constructor call.
            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded, so no constructor argument is null.
            // Arguments are passed positionally in the constructor's parameter order.
            return new FragmentOnBoardingHouseInfo1Binding((ConstraintLayout) rootView, homeSqFt,
                    homeYearBuiltValue, homeYrBuilt, houseInfo1Back, houseInfo1BathMinus,
                    houseInfo1BathPlus, houseInfo1Baths, houseInfo1Bedrooms, houseInfo1BedsMinus,
                    houseInfo1BedsPlus, houseInfo1EditOk, houseInfo1EditText, houseInfo1EditText1,
                    houseInfo1EditView, houseInfo1Next, houseInfo1SqftEdit, houseInfo1YearBuiltEdit,
                    houseInfoTv, infoCard1, infoCard2, infoCard3, infoCard4, infoCard5,
                    skipOnBoarding, spinner, tvInfo);
        }
        // Runs only after a break. getResourceName converts the failing integer ID into its
        // package:type/entry name, so the message identifies the view instead of showing a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException whose message names the missing view's resource, so a
        // layout that lacks any required ID fails at bind time rather than when a field is later
        // used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
