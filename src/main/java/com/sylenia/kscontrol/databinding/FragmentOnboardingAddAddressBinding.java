/*
 * Binds the views of the fragment_onboarding_add_address layout to typed fields so callers can
 * reach them without their own findViewById calls. Both inflate overloads inflate the layout and
 * hand the root to bind, which can also be called directly on a view inflated elsewhere. bind
 * looks up each child by id in a fixed order and stops at the first one it cannot find, throwing
 * with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, so a built binding never holds a null view. The root must be a ConstraintLayout
 * because bind casts it to one.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;

/**
 * Instances are immutable after construction; the fields refer to live views owned by the inflated
 * hierarchy, so a binding should not be used after those views are discarded.
 */
public final class FragmentOnboardingAddAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Most form fields come in pairs: a TextInputLayout field ending in ET and the
     * TextInputEditText field ending in Tv that sits with it, such as addr1ET and addr1Tv.
     */
    @NonNull
    public final TextInputLayout addr1ET;

    @NonNull
    public final TextInputEditText addr1Tv;

    @NonNull
    public final TextInputLayout addr2ET;

    @NonNull
    public final TextInputEditText addr2Tv;

    @NonNull
    public final AppCompatButton addressNewBtn;

    @NonNull
    public final TextInputLayout cityET;

    @NonNull
    public final TextInputEditText cityTv;

    /**
     * Found as a descendant of rootView, so it is a separate ConstraintLayout from the root even
     * though both share the type.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextInputLayout firstNameET;

    @NonNull
    public final LinearLayout firstNameTable;

    @NonNull
    public final TextInputEditText firstNameTv;

    @NonNull
    public final TextInputLayout lastNameET;

    @NonNull
    public final LinearLayout lastNameTable;

    @NonNull
    public final TextInputEditText lastNameTv;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final TextInputLayout phoneET;

    @NonNull
    public final TextInputEditText phoneTv;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextInputLayout stateET;

    @NonNull
    public final TextInputEditText stateTv;

    @NonNull
    public final LinearLayout tableLayout;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final View viewSeparator;

    @NonNull
    public final TextInputLayout zipcodeET;

    @NonNull
    public final TextInputEditText zipcodeTv;

    /**
     * Private so that only bind can build a binding, which happens after all lookups have returned
     * non-null views; the argument order must match the call in bind exactly, since many
     * parameters share a type and a swap would still compile.
     */
    private FragmentOnboardingAddAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout addr1ET, @NonNull TextInputEditText addr1Tv, @NonNull TextInputLayout addr2ET, @NonNull TextInputEditText addr2Tv, @NonNull AppCompatButton addressNewBtn, @NonNull TextInputLayout cityET, @NonNull TextInputEditText cityTv, @NonNull ConstraintLayout container, @NonNull TextInputLayout firstNameET, @NonNull LinearLayout firstNameTable, @NonNull TextInputEditText firstNameTv, @NonNull TextInputLayout lastNameET, @NonNull LinearLayout lastNameTable, @NonNull TextInputEditText lastNameTv, @NonNull Toolbar mainToolbar, @NonNull TextInputLayout phoneET, @NonNull TextInputEditText phoneTv, @NonNull ScrollView scrollView, @NonNull TextInputLayout stateET, @NonNull TextInputEditText stateTv, @NonNull LinearLayout tableLayout, @NonNull TextView toolbarTitle, @NonNull View viewSeparator, @NonNull TextInputLayout zipcodeET, @NonNull TextInputEditText zipcodeTv) {
        this.rootView = rootView;
        this.addr1ET = addr1ET;
        this.addr1Tv = addr1Tv;
        this.addr2ET = addr2ET;
        this.addr2Tv = addr2Tv;
        this.addressNewBtn = addressNewBtn;
        this.cityET = cityET;
        this.cityTv = cityTv;
        this.container = container;
        this.firstNameET = firstNameET;
        this.firstNameTable = firstNameTable;
        this.firstNameTv = firstNameTv;
        this.lastNameET = lastNameET;
        this.lastNameTable = lastNameTable;
        this.lastNameTv = lastNameTv;
        this.mainToolbar = mainToolbar;
        this.phoneET = phoneET;
        this.phoneTv = phoneTv;
        this.scrollView = scrollView;
        this.stateET = stateET;
        this.stateTv = stateTv;
        this.tableLayout = tableLayout;
        this.toolbarTitle = toolbarTitle;
        this.viewSeparator = viewSeparator;
        this.zipcodeET = zipcodeET;
        this.zipcodeTv = zipcodeTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the outer ConstraintLayout, which is what a fragment would return as its view or
        // add to a parent.
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams for the root from, so the
        // caller must give it a place in the hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater only uses parent to build the root's
        // LayoutParams; attaching is done below, which keeps the returned root the inflated layout
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_add_address, parent, false);
        // Passing true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing id throws once the root is already in the
        // parent.
        return bind(root);
    }

    /**
     * Works for any root view, including one inflated without this class. If a lookup's view has a
     * different class than its variable, the assignment throws ClassCastException; if the root is
     * not a ConstraintLayout, the cast in the constructor call throws after every lookup has
     * passed.
     */
    @NonNull
    public static FragmentOnboardingAddAddressBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break leaves the block past the return and falls through to the throw below, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.addr1_ET;
            // findChildViewById searches the root's children and their descendants and returns
            // null when nothing has the id; the generic return type takes its class from the
            // variable it is assigned to.
            TextInputLayout addr1ET = ViewBindings.findChildViewById(rootView, id);
            if (addr1ET == null) {
                break missingId;
            }

            id = R.id.addr1_tv;
            TextInputEditText addr1Tv = ViewBindings.findChildViewById(rootView, id);
            if (addr1Tv == null) {
                break missingId;
            }

            id = R.id.addr2_ET;
            TextInputLayout addr2ET = ViewBindings.findChildViewById(rootView, id);
            if (addr2ET == null) {
                break missingId;
            }

            id = R.id.addr2_tv;
            TextInputEditText addr2Tv = ViewBindings.findChildViewById(rootView, id);
            if (addr2Tv == null) {
                break missingId;
            }

            // The button is typed as AppCompatButton, so the layout must inflate that class or a
            // subclass under this id for the assignment to succeed.
            id = R.id.addressNewBtn;
            AppCompatButton addressNewBtn = ViewBindings.findChildViewById(rootView, id);
            if (addressNewBtn == null) {
                break missingId;
            }

            id = R.id.city_ET;
            TextInputLayout cityET = ViewBindings.findChildViewById(rootView, id);
            if (cityET == null) {
                break missingId;
            }

            id = R.id.city_tv;
            TextInputEditText cityTv = ViewBindings.findChildViewById(rootView, id);
            if (cityTv == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.firstNameET;
            TextInputLayout firstNameET = ViewBindings.findChildViewById(rootView, id);
            if (firstNameET == null) {
                break missingId;
            }

            id = R.id.first_name_table;
            LinearLayout firstNameTable = ViewBindings.findChildViewById(rootView, id);
            if (firstNameTable == null) {
                break missingId;
            }

            id = R.id.firstName_tv;
            TextInputEditText firstNameTv = ViewBindings.findChildViewById(rootView, id);
            if (firstNameTv == null) {
                break missingId;
            }

            id = R.id.lastNameET;
            TextInputLayout lastNameET = ViewBindings.findChildViewById(rootView, id);
            if (lastNameET == null) {
                break missingId;
            }

            id = R.id.last_name_table;
            LinearLayout lastNameTable = ViewBindings.findChildViewById(rootView, id);
            if (lastNameTable == null) {
                break missingId;
            }

            id = R.id.lastName_tv;
            TextInputEditText lastNameTv = ViewBindings.findChildViewById(rootView, id);
            if (lastNameTv == null) {
                break missingId;
            }

            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.phone_ET;
            TextInputLayout phoneET = ViewBindings.findChildViewById(rootView, id);
            if (phoneET == null) {
                break missingId;
            }

            id = R.id.phone_tv;
            TextInputEditText phoneTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneTv == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.state_ET;
            TextInputLayout stateET = ViewBindings.findChildViewById(rootView, id);
            if (stateET == null) {
                break missingId;
            }

            id = R.id.state_tv;
            TextInputEditText stateTv = ViewBindings.findChildViewById(rootView, id);
            if (stateTv == null) {
                break missingId;
            }

            id = R.id.table_layout;
            LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.view_separator;
            // Typed as a plain View, so any view class with this id satisfies the lookup.
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            id = R.id.zipcode_ET;
            TextInputLayout zipcodeET = ViewBindings.findChildViewById(rootView, id);
            if (zipcodeET == null) {
                break missingId;
            }

            id = R.id.zipcode_tv;
            TextInputEditText zipcodeTv = ViewBindings.findChildViewById(rootView, id);
            if (zipcodeTv == null) {
                break missingId;
            }

            // Reached only when all lookups above found a view.
            return new FragmentOnboardingAddAddressBinding((ConstraintLayout) rootView, addr1ET,
                    addr1Tv, addr2ET, addr2Tv, addressNewBtn, cityET, cityTv, container, firstNameET,
                    firstNameTable, firstNameTv, lastNameET, lastNameTable, lastNameTv, mainToolbar,
                    phoneET, phoneTv, scrollView, stateET, stateTv, tableLayout, toolbarTitle,
                    viewSeparator, zipcodeET, zipcodeTv);
        }
        // getResourceName turns the numeric id into its package:type/entry form; if the zipcode_tv
        // lookup failed, id is R.id.zipcode_tv and the name ends in id/zipcode_tv.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, stops a half-built binding from reaching callers as null
        // fields that would fail later and farther from the cause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
