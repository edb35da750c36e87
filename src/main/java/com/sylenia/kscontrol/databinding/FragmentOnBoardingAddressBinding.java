package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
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
public final class FragmentOnBoardingAddressBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind() casts the given view to ConstraintLayout, so a layout
     * whose root is any other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID <strong>addrTV</strong>.
     */
    @NonNull
    public final TextView addrTV;

    /**
     * The view with ID <strong>address_tv</strong>.
     */
    @NonNull
    public final TextView addressTv;

    /**
     * The view with ID <strong>autocomplete_fragment1</strong>.
     */
    @NonNull
    public final FragmentContainerView autocompleteFragment1;

    /**
     * The view with ID <strong>close_address</strong>.
     */
    @NonNull
    public final ImageView closeAddress;

    /**
     * The view with ID <strong>google_map</strong>.
     */
    @NonNull
    public final FragmentContainerView googleMap;

    /**
     * The view with ID <strong>house_info_address_next</strong>.
     */
    @NonNull
    public final AppCompatButton houseInfoAddressNext;

    /**
     * The view with ID <strong>ll1</strong>.
     */
    @NonNull
    public final LinearLayout ll1;

    /**
     * The view with ID <strong>ll2</strong>.
     */
    @NonNull
    public final LinearLayout ll2;

    /**
     * The view with ID <strong>skip_on_boarding</strong>.
     */
    @NonNull
    public final TextView skipOnBoarding;

    /**
     * The view with ID <strong>tvHl</strong>.
     */
    @NonNull
    public final TextView tvHl;

    /**
     * The view with ID <strong>work_in_progress_back</strong>.
     */
    @NonNull
    public final ImageView workInProgressBack;

    /**
     * Takes every bound view at once so all fields can be final; only bind() calls it, after each
     * view has been found non-null.
     */
    private FragmentOnBoardingAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addrTV, @NonNull TextView addressTv,
            @NonNull FragmentContainerView autocompleteFragment1, @NonNull ImageView closeAddress,
            @NonNull FragmentContainerView googleMap, @NonNull AppCompatButton houseInfoAddressNext,
            @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull TextView skipOnBoarding,
            @NonNull TextView tvHl, @NonNull ImageView workInProgressBack) {
        this.rootView = rootView;
        this.addrTV = addrTV;
        this.addressTv = addressTv;
        this.autocompleteFragment1 = autocompleteFragment1;
        this.closeAddress = closeAddress;
        this.googleMap = googleMap;
        this.houseInfoAddressNext = houseInfoAddressNext;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.skipOnBoarding = skipOnBoarding;
        this.tvHl = tvHl;
        this.workInProgressBack = workInProgressBack;
    }

    /**
     * Returns the same ConstraintLayout that bind() received, so callers such as a fragment's
     * onCreateView can hand it straight to the framework.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters on the root element are not resolved against
     * any container; use the three-argument form when a parent is known.
     */
    @NonNull
    public static FragmentOnBoardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnBoardingAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here so the inflater returns the layout's own root rather than the
        // parent; that root is what bind() needs.
        View root = inflater.inflate(R.layout.fragment_on_boarding_address, parent, false);
        // Attaching is done by hand after inflation; passing true with a null parent throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required ID under rootView in the order below and stops at the first one
     * absent, so only that first missing ID is reported.
     */
    @NonNull
    public static FragmentOnBoardingAddressBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Breaking out of this block skips the return and lands on the error path with id still
        // holding the lookup that failed.
        missingId: {
            id = R.id.addrTV;
            TextView addrTV = ViewBindings.findChildViewById(rootView, id);
            if (addrTV == null) {
                break missingId;
            }

            id = R.id.address_tv;
            TextView addressTv = ViewBindings.findChildViewById(rootView, id);
            if (addressTv == null) {
                break missingId;
            }

            id = R.id.autocomplete_fragment1;
            FragmentContainerView autocompleteFragment1 = ViewBindings.findChildViewById(rootView, id);
            if (autocompleteFragment1 == null) {
                break missingId;
            }

            id = R.id.close_address;
            ImageView closeAddress = ViewBindings.findChildViewById(rootView, id);
            if (closeAddress == null) {
                break missingId;
            }

            id = R.id.google_map;
            FragmentContainerView googleMap = ViewBindings.findChildViewById(rootView, id);
            if (googleMap == null) {
                break missingId;
            }

            id = R.id.house_info_address_next;
            AppCompatButton houseInfoAddressNext = ViewBindings.findChildViewById(rootView, id);
            if (houseInfoAddressNext == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.skip_on_boarding;
            TextView skipOnBoarding = ViewBindings.findChildViewById(rootView, id);
            if (skipOnBoarding == null) {
                break missingId;
            }

            id = R.id.tvHl;
            TextView tvHl = ViewBindings.findChildViewById(rootView, id);
            if (tvHl == null) {
                break missingId;
            }

            id = R.id.work_in_progress_back;
            ImageView workInProgressBack = ViewBindings.findChildViewById(rootView, id);
            if (workInProgressBack == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast assumes the layout root is
            // a ConstraintLayout.
            return new FragmentOnBoardingAddressBinding((ConstraintLayout) rootView, addrTV,
                    addressTv, autocompleteFragment1, closeAddress, googleMap, houseInfoAddressNext,
                    ll1, ll2, skipOnBoarding, tvHl, workInProgressBack);
        }
        // Turns the numeric ID into its resource name so the message names the view, in the form
        // package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
