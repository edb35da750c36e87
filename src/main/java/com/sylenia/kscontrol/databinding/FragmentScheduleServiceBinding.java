/*
 * Holds direct references to the root and nineteen named views of the fragment_schedule_service
 * layout, so callers can reach them without repeated lookups. Either inflate overload builds the
 * layout and hands its root to bind. A caller can also pass an already inflated root straight to
 * bind. bind resolves each view by id in declaration order and calls the private constructor only
 * after all of them are found, so every instance has every field set. A layout lacking any of
 * these ids makes bind throw instead of returning a partial object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentScheduleServiceBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which returns it as a ConstraintLayout rather
     * than a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and set once by the constructor. Its declared type must match the
     * view class in the layout, because the generic result of findChildViewById is cast on
     * assignment in bind and a mismatch throws ClassCastException there.
     */
    @NonNull
    public final ConstraintLayout addNewAdd;

    @NonNull
    public final TextView addNewTitle;

    @NonNull
    public final AppCompatButton addingNewAddressButton;

    @NonNull
    public final TextView address;

    @NonNull
    public final ConstraintLayout addressDetails;

    @NonNull
    public final AppCompatButton buttonShare;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final ImageView contactImg;

    @NonNull
    public final LinearLayout containerLl;

    @NonNull
    public final TextView lastName;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phoneNum;

    @NonNull
    public final TextView phoneTitle;

    /**
     * Declared here as a ConstraintLayout, while the fragment_schedule_service_new binding
     * declares a field of the same name, bound to the same id, as a TextView. Code shared between
     * the two bindings cannot treat these fields alike.
     */
    @NonNull
    public final ConstraintLayout prefferedServiceLocation;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ConstraintLayout viewAddrAddedNoti;

    @NonNull
    public final View viewSeparator;

    @NonNull
    public final View viewSeparatorAddr;

    /**
     * Private so that bind is the only way to build an instance, which means no field is ever
     * null. Arguments follow the order of the field declarations.
     */
    private FragmentScheduleServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addNewAdd, @NonNull TextView addNewTitle,
            @NonNull AppCompatButton addingNewAddressButton, @NonNull TextView address,
            @NonNull ConstraintLayout addressDetails, @NonNull AppCompatButton buttonShare,
            @NonNull AppCompatButton confirmButton, @NonNull ImageView contactImg,
            @NonNull LinearLayout containerLl, @NonNull TextView lastName,
            @NonNull Toolbar mainToolbar, @NonNull TextView name, @NonNull TextView phoneNum,
            @NonNull TextView phoneTitle, @NonNull ConstraintLayout prefferedServiceLocation,
            @NonNull TextView toolbarTitle, @NonNull ConstraintLayout viewAddrAddedNoti,
            @NonNull View viewSeparator, @NonNull View viewSeparatorAddr) {
        this.rootView = rootView;
        this.addNewAdd = addNewAdd;
        this.addNewTitle = addNewTitle;
        this.addingNewAddressButton = addingNewAddressButton;
        this.address = address;
        this.addressDetails = addressDetails;
        this.buttonShare = buttonShare;
        this.confirmButton = confirmButton;
        this.contactImg = contactImg;
        this.containerLl = containerLl;
        this.lastName = lastName;
        this.mainToolbar = mainToolbar;
        this.name = name;
        this.phoneNum = phoneNum;
        this.phoneTitle = phoneTitle;
        this.prefferedServiceLocation = prefferedServiceLocation;
        this.toolbarTitle = toolbarTitle;
        this.viewAddrAddedNoti = viewAddrAddedNoti;
        this.viewSeparator = viewSeparator;
        this.viewSeparatorAddr = viewSeparatorAddr;
    }

    /**
     * Callers get the root's concrete ConstraintLayout type without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout parameters are not applied until the
     * view is added to some container.
     */
    @NonNull
    public static FragmentScheduleServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is then
     * called on it.
     */
    @NonNull
    public static FragmentScheduleServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand keeps root pointing at the layout's own root view.
        // With true, LayoutInflater would return parent instead, and bind would search the wrong
        // view. parent is still passed so that the root's layout parameters are resolved against
        // it.
        View root = inflater.inflate(R.layout.fragment_schedule_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the root is already in parent before bind runs, so a
        // missing id still throws after the view has been added.
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleServiceBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return and landing on
        // the error path with id still holding the failing resource id.
        missingId: {
            id = R.id.add_new_add;
            ConstraintLayout addNewAdd = ViewBindings.findChildViewById(rootView, id);
            if (addNewAdd == null) {
                break missingId;
            }

            id = R.id.add_new_title;
            TextView addNewTitle = ViewBindings.findChildViewById(rootView, id);
            if (addNewTitle == null) {
                break missingId;
            }

            id = R.id.adding_new_address_button;
            AppCompatButton addingNewAddressButton = ViewBindings.findChildViewById(rootView, id);
            if (addingNewAddressButton == null) {
                break missingId;
            }

            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.address_details;
            ConstraintLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
            if (addressDetails == null) {
                break missingId;
            }

            id = R.id.button_share;
            AppCompatButton buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.contact_img;
            ImageView contactImg = ViewBindings.findChildViewById(rootView, id);
            if (contactImg == null) {
                break missingId;
            }

            id = R.id.container_ll;
            LinearLayout containerLl = ViewBindings.findChildViewById(rootView, id);
            if (containerLl == null) {
                break missingId;
            }

            id = R.id.lastName;
            TextView lastName = ViewBindings.findChildViewById(rootView, id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.mainToolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.phone_num;
            TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
            if (phoneNum == null) {
                break missingId;
            }

            id = R.id.phone_title;
            TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (phoneTitle == null) {
                break missingId;
            }

            id = R.id.preffered_service_location;
            ConstraintLayout prefferedServiceLocation = ViewBindings.findChildViewById(rootView, id);
            if (prefferedServiceLocation == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.view_addr_added_noti;
            ConstraintLayout viewAddrAddedNoti = ViewBindings.findChildViewById(rootView, id);
            if (viewAddrAddedNoti == null) {
                break missingId;
            }

            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            id = R.id.view_separator_addr;
            View viewSeparatorAddr = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparatorAddr == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed. The root is cast last, so a root
            // that is not a ConstraintLayout throws ClassCastException only after its children are
            // found.
            return new FragmentScheduleServiceBinding((ConstraintLayout) rootView, addNewAdd,
                    addNewTitle, addingNewAddressButton, address, addressDetails, buttonShare,
                    confirmButton, contactImg, containerLl, lastName, mainToolbar, name, phoneNum,
                    phoneTitle, prefferedServiceLocation, toolbarTitle, viewAddrAddedNoti,
                    viewSeparator, viewSeparatorAddr);
        }
        // Example: if add_new_title is absent, id still equals R.id.add_new_title. getResourceName
        // then gives the full name in package:type/entry form, ending in id/add_new_title, which
        // is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a binding with empty
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
