/*
 * Gives typed access to the root and nine named views of the fragment_schedule_service_new layout,
 * including a RecyclerView and a LinearLayoutCompat. Both inflate overloads route into bind. bind
 * finds each view by id and constructs the object only after all nine are present; otherwise it
 * throws, naming the first missing id. Several field names repeat those of the
 * fragment_schedule_service binding, but they point into a separate layout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentScheduleServiceNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addNewAdd;

    @NonNull
    public final TextView addNewTitle;

    @NonNull
    public final AppCompatButton addingNewAddressButton;

    @NonNull
    public final AppCompatButton confirmAddrBtn;

    /**
     * Only the reference is held here. The caller must set an adapter and a layout manager before
     * the list can show any items.
     */
    @NonNull
    public final RecyclerView contactList;

    @NonNull
    public final LinearLayoutCompat linearBottomButton;

    @NonNull
    public final Toolbar mainNewToolbar;

    /**
     * Bound to the same id that the fragment_schedule_service binding maps to a ConstraintLayout.
     * Here the view is a TextView, so its text can be set directly.
     */
    @NonNull
    public final TextView prefferedServiceLocation;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Called only from bind, after every lookup has succeeded, so each argument is non-null as
     * annotated.
     */
    private FragmentScheduleServiceNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addNewAdd, @NonNull TextView addNewTitle,
            @NonNull AppCompatButton addingNewAddressButton,
            @NonNull AppCompatButton confirmAddrBtn, @NonNull RecyclerView contactList,
            @NonNull LinearLayoutCompat linearBottomButton, @NonNull Toolbar mainNewToolbar,
            @NonNull TextView prefferedServiceLocation, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.addNewAdd = addNewAdd;
        this.addNewTitle = addNewTitle;
        this.addingNewAddressButton = addingNewAddressButton;
        this.confirmAddrBtn = confirmAddrBtn;
        this.contactList = contactList;
        this.linearBottomButton = linearBottomButton;
        this.mainNewToolbar = mainNewToolbar;
        this.prefferedServiceLocation = prefferedServiceLocation;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleServiceNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root's layout parameters are not applied
        // at inflation.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it after
     * inflation.
     */
    @NonNull
    public static FragmentScheduleServiceNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching manually instead of passing true keeps root as the layout's own root view,
        // which is the view bind must search.
        View root = inflater.inflate(R.layout.fragment_schedule_service_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleServiceNewBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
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

            id = R.id.confirmAddr_btn;
            AppCompatButton confirmAddrBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmAddrBtn == null) {
                break missingId;
            }

            id = R.id.contactList;
            RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
            if (contactList == null) {
                break missingId;
            }

            id = R.id.linearBottomButton;
            LinearLayoutCompat linearBottomButton = ViewBindings.findChildViewById(rootView, id);
            if (linearBottomButton == null) {
                break missingId;
            }

            id = R.id.mainNewToolbar;
            Toolbar mainNewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainNewToolbar == null) {
                break missingId;
            }

            id = R.id.preffered_service_location;
            TextView prefferedServiceLocation = ViewBindings.findChildViewById(rootView, id);
            if (prefferedServiceLocation == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. Casting the root last means a root that
            // is not a ConstraintLayout throws ClassCastException rather than the missing-view
            // error.
            return new FragmentScheduleServiceNewBinding((ConstraintLayout) rootView, addNewAdd,
                    addNewTitle, addingNewAddressButton, confirmAddrBtn, contactList,
                    linearBottomButton, mainNewToolbar, prefferedServiceLocation, toolbarTitle);
        }
        // id keeps the value from the failed step. For example, it is R.id.contactList when the
        // list is absent, so the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
