/*
 * Holds typed references to the views of the fragment_on_boarding_appliances layout, so callers
 * can reach them without their own findViewById calls. A caller either calls inflate, which
 * inflates the layout and passes the resulting root to bind, or inflates the layout itself and
 * calls bind directly. bind looks up thirteen child IDs in a fixed order and throws on the first
 * one that is absent. Otherwise it passes all of them, with the root, to the private constructor.
 * Every field is final and set once, and each refers to a live view in the tree under the root.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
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
public final class FragmentOnBoardingAppliancesBinding implements ViewBinding {
    /**
     * The layout's top-level view. bind casts the inflated root to ConstraintLayout, so a layout
     * whose root is any other type fails there with a ClassCastException before this field is ever
     * set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID <strong>addDeviceTv</strong>.
     */
    @NonNull
    public final ImageView addDeviceTv;

    /**
     * The view with ID <strong>appliances_count_plus</strong>.
     */
    @NonNull
    public final ImageView appliancesCountPlus;

    /**
     * The view with ID <strong>house_info1_back</strong>.
     */
    @NonNull
    public final ImageView houseInfo1Back;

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
     * The view with ID <strong>house_info_1_next</strong>.
     */
    @NonNull
    public final AppCompatButton houseInfo1Next;

    /**
     * The view with ID <strong>noOfAppliancesTv</strong>.
     */
    @NonNull
    public final RelativeLayout noOfAppliancesTv;

    /**
     * The view with ID <strong>noOfAppliancesTv1</strong>.
     */
    @NonNull
    public final RelativeLayout noOfAppliancesTv1;

    /**
     * The view with ID <strong>recyclerSmartList</strong>.
     */
    @NonNull
    public final RecyclerView recyclerSmartList;

    /**
     * The view with ID <strong>recyclerSmartListSV</strong>.
     */
    @NonNull
    public final ScrollView recyclerSmartListSV;

    /**
     * The view with ID <strong>skip_on_boarding</strong>.
     */
    @NonNull
    public final TextView skipOnBoarding;

    /**
     * The view with ID <strong>tv_addrInfo</strong>.
     */
    @NonNull
    public final TextView tvAddrInfo;

    /**
     * The view with ID <strong>tv_info</strong>.
     */
    @NonNull
    public final TextView tvInfo;

    /**
     * Private, so a binding can only be obtained through bind (directly or through inflate), which
     * reaches this call only after every argument was found and is non-null.
     */
    private FragmentOnBoardingAppliancesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView addDeviceTv, @NonNull ImageView appliancesCountPlus,
            @NonNull ImageView houseInfo1Back, @NonNull TextView houseInfo1Bedrooms,
            @NonNull ImageView houseInfo1BedsMinus, @NonNull AppCompatButton houseInfo1Next,
            @NonNull RelativeLayout noOfAppliancesTv, @NonNull RelativeLayout noOfAppliancesTv1,
            @NonNull RecyclerView recyclerSmartList, @NonNull ScrollView recyclerSmartListSV,
            @NonNull TextView skipOnBoarding, @NonNull TextView tvAddrInfo,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.addDeviceTv = addDeviceTv;
        this.appliancesCountPlus = appliancesCountPlus;
        this.houseInfo1Back = houseInfo1Back;
        this.houseInfo1Bedrooms = houseInfo1Bedrooms;
        this.houseInfo1BedsMinus = houseInfo1BedsMinus;
        this.houseInfo1Next = houseInfo1Next;
        this.noOfAppliancesTv = noOfAppliancesTv;
        this.noOfAppliancesTv1 = noOfAppliancesTv1;
        this.recyclerSmartList = recyclerSmartList;
        this.recyclerSmartListSV = recyclerSmartListSV;
        this.skipOnBoarding = skipOnBoarding;
        this.tvAddrInfo = tvAddrInfo;
        this.tvInfo = tvInfo;
    }

    /**
     * Narrows ViewBinding.getRoot from View to ConstraintLayout, so callers get the layout's root
     * type without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container's LayoutParams; the caller attaches the returned root itself.
     */
    @NonNull
    public static FragmentOnBoardingAppliancesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. The
     * returned binding always wraps the layout root, never the parent.
     */
    @NonNull
    public static FragmentOnBoardingAppliancesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here while still supplying parent lets the inflater build the root's
        // LayoutParams from parent, yet returns the layout root itself rather than parent, which
        // is the view bind expects.
        View root = inflater.inflate(R.layout.fragment_on_boarding_appliances, parent, false);
        // Attaching by hand after inflation means that, with attachToParent true, the same root is
        // both added to parent and handed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout. Each lookup searches under rootView, so passing a parent
     * container or a view from another layout fails with the first ID not found there.
     */
    @NonNull
    public static FragmentOnBoardingAppliancesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // The labeled block is a shared failure exit. Any failed lookup breaks out with id still
        // holding the ID it was searching for, and only a run where all thirteen lookups succeed
        // reaches the return inside the block.
        missingId: {
            id = R.id.addDeviceTv;
            ImageView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (addDeviceTv == null) {
                break missingId;
            }

            // The lookup order decides which ID is reported. If both appliances_count_plus and
            // tv_info were absent, bind stops here, and only appliances_count_plus appears in the
            // message.
            id = R.id.appliances_count_plus;
            ImageView appliancesCountPlus = ViewBindings.findChildViewById(rootView, id);
            if (appliancesCountPlus == null) {
                break missingId;
            }

            id = R.id.house_info1_back;
            ImageView houseInfo1Back = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1Back == null) {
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

            id = R.id.house_info_1_next;
            AppCompatButton houseInfo1Next = ViewBindings.findChildViewById(rootView, id);
            if (houseInfo1Next == null) {
                break missingId;
            }

            id = R.id.noOfAppliancesTv;
            RelativeLayout noOfAppliancesTv = ViewBindings.findChildViewById(rootView, id);
            if (noOfAppliancesTv == null) {
                break missingId;
            }

            id = R.id.noOfAppliancesTv1;
            RelativeLayout noOfAppliancesTv1 = ViewBindings.findChildViewById(rootView, id);
            if (noOfAppliancesTv1 == null) {
                break missingId;
            }

            id = R.id.recyclerSmartList;
            // findChildViewById returns a generic type, so the result is cast to RecyclerView at
            // this assignment. A view with this ID but an unrelated class throws
            // ClassCastException instead of taking the missing-ID path.
            RecyclerView recyclerSmartList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSmartList == null) {
                break missingId;
            }

            id = R.id.recyclerSmartListSV;
            ScrollView recyclerSmartListSV = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSmartListSV == null) {
                break missingId;
            }

            id = R.id.skip_on_boarding;
            TextView skipOnBoarding = ViewBindings.findChildViewById(rootView, id);
            if (skipOnBoarding == null) {
                break missingId;
            }

            id = R.id.tv_addrInfo;
            TextView tvAddrInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAddrInfo == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so the constructor never receives
            // null.
            return new FragmentOnBoardingAppliancesBinding((ConstraintLayout) rootView, addDeviceTv,
                    appliancesCountPlus, houseInfo1Back, houseInfo1Bedrooms, houseInfo1BedsMinus,
                    houseInfo1Next, noOfAppliancesTv, noOfAppliancesTv1, recyclerSmartList,
                    recyclerSmartListSV, skipOnBoarding, tvAddrInfo, tvInfo);
        }
        // getResourceName turns the failing integer ID into its full name in package:type/entry
        // form, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException whose message carries that resource name, which tells
        // the reader which view the inflated layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
