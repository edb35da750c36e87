/*
 * Binds the views of the fragment_pdp_info layout, whose root is a ScrollView, to typed fields for
 * the code that shows its text. Calls run from either inflate overload into bind, or straight into
 * bind for a view inflated elsewhere. bind finds each child by id in a fixed order, mostly
 * TextViews plus the four sep views typed as plain View, and stops at the first id it cannot find.
 * Only a full set of non-null views reaches the private constructor, so every public field of a
 * built binding is set.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Holds no state beyond the final view references set once in the constructor.
 */
public final class FragmentPdpInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView csNumber;

    @NonNull
    public final TextView customerService;

    @NonNull
    public final TextView deviceId;

    /**
     * Several names come in pairs such as deviceId and deviceIdLine; each is a separate TextView
     * with its own id.
     */
    @NonNull
    public final TextView deviceIdLine;

    @NonNull
    public final TextView faq;

    @NonNull
    public final TextView modelNumberLine;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView nameTitle;

    @NonNull
    public final TextView removeProduct;

    /**
     * The four sep views are bound as plain View, so the layout may use any view class for them.
     */
    @NonNull
    public final View sep1;

    @NonNull
    public final View sep2;

    @NonNull
    public final View sep3;

    @NonNull
    public final View sep4;

    @NonNull
    public final TextView serialNumber;

    @NonNull
    public final TextView serialNumberLine;

    @NonNull
    public final TextView smartCode;

    @NonNull
    public final TextView useAndCareGuide;

    @NonNull
    public final TextView wifiFw;

    @NonNull
    public final TextView wifiFwLine;

    @NonNull
    public final TextView wifiNw;

    @NonNull
    public final TextView wifiNwLine;

    /**
     * Only bind calls this, after every lookup has succeeded; many parameters share the TextView
     * type, so the argument order in bind must match this list or views land in the wrong fields
     * without any compile error.
     */
    private FragmentPdpInfoBinding(@NonNull ScrollView rootView, @NonNull TextView csNumber,
            @NonNull TextView customerService, @NonNull TextView deviceId,
            @NonNull TextView deviceIdLine, @NonNull TextView faq, @NonNull TextView modelNumberLine,
            @NonNull TextView name, @NonNull TextView nameTitle, @NonNull TextView removeProduct,
            @NonNull View sep1, @NonNull View sep2, @NonNull View sep3, @NonNull View sep4,
            @NonNull TextView serialNumber, @NonNull TextView serialNumberLine,
            @NonNull TextView smartCode, @NonNull TextView useAndCareGuide,
            @NonNull TextView wifiFw, @NonNull TextView wifiFwLine, @NonNull TextView wifiNw,
            @NonNull TextView wifiNwLine) {
        this.rootView = rootView;
        this.csNumber = csNumber;
        this.customerService = customerService;
        this.deviceId = deviceId;
        this.deviceIdLine = deviceIdLine;
        this.faq = faq;
        this.modelNumberLine = modelNumberLine;
        this.name = name;
        this.nameTitle = nameTitle;
        this.removeProduct = removeProduct;
        this.sep1 = sep1;
        this.sep2 = sep2;
        this.sep3 = sep3;
        this.sep4 = sep4;
        this.serialNumber = serialNumber;
        this.serialNumberLine = serialNumberLine;
        this.smartCode = smartCode;
        this.useAndCareGuide = useAndCareGuide;
        this.wifiFw = wifiFw;
        this.wifiFwLine = wifiFwLine;
        this.wifiNw = wifiNw;
        this.wifiNwLine = wifiNwLine;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPdpInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller gets a detached root it must add to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPdpInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to build the root's LayoutParams; attaching is left
        // to the step below so the returned view is the inflated ScrollView.
        View root = inflater.inflate(R.layout.fragment_pdp_info, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to ScrollView happens only after all lookups pass, so a root of another class
     * throws ClassCastException rather than the missing-id exception.
     */
    @NonNull
    public static FragmentPdpInfoBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A failed lookup breaks out of this block, skipping the return, and id is left naming the
        // view that was not found.
        missingId: {
            id = R.id.cs_number;
            // findChildViewById returns null when no view under the root has this id; a view of
            // another class than TextView would instead throw ClassCastException on assignment.
            TextView csNumber = ViewBindings.findChildViewById(rootView, id);
            if (csNumber == null) {
                break missingId;
            }

            id = R.id.customer_service;
            TextView customerService = ViewBindings.findChildViewById(rootView, id);
            if (customerService == null) {
                break missingId;
            }

            id = R.id.device_id;
            TextView deviceId = ViewBindings.findChildViewById(rootView, id);
            if (deviceId == null) {
                break missingId;
            }

            id = R.id.device_id_line;
            TextView deviceIdLine = ViewBindings.findChildViewById(rootView, id);
            if (deviceIdLine == null) {
                break missingId;
            }

            id = R.id.faq;
            TextView faq = ViewBindings.findChildViewById(rootView, id);
            if (faq == null) {
                break missingId;
            }

            id = R.id.model_number_line;
            TextView modelNumberLine = ViewBindings.findChildViewById(rootView, id);
            if (modelNumberLine == null) {
                break missingId;
            }

            // This field and name_title are distinct ids, so each must exist in the layout even if
            // only one is shown.
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_title;
            TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
            if (nameTitle == null) {
                break missingId;
            }

            id = R.id.remove_product;
            TextView removeProduct = ViewBindings.findChildViewById(rootView, id);
            if (removeProduct == null) {
                break missingId;
            }

            id = R.id.sep1;
            View sep1 = ViewBindings.findChildViewById(rootView, id);
            if (sep1 == null) {
                break missingId;
            }

            id = R.id.sep2;
            View sep2 = ViewBindings.findChildViewById(rootView, id);
            if (sep2 == null) {
                break missingId;
            }

            id = R.id.sep3;
            View sep3 = ViewBindings.findChildViewById(rootView, id);
            if (sep3 == null) {
                break missingId;
            }

            id = R.id.sep4;
            View sep4 = ViewBindings.findChildViewById(rootView, id);
            if (sep4 == null) {
                break missingId;
            }

            id = R.id.serial_number;
            TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
            if (serialNumber == null) {
                break missingId;
            }

            id = R.id.serial_number_line;
            TextView serialNumberLine = ViewBindings.findChildViewById(rootView, id);
            if (serialNumberLine == null) {
                break missingId;
            }

            id = R.id.smart_code;
            TextView smartCode = ViewBindings.findChildViewById(rootView, id);
            if (smartCode == null) {
                break missingId;
            }

            id = R.id.use_and_care_guide;
            TextView useAndCareGuide = ViewBindings.findChildViewById(rootView, id);
            if (useAndCareGuide == null) {
                break missingId;
            }

            id = R.id.wifi_fw;
            TextView wifiFw = ViewBindings.findChildViewById(rootView, id);
            if (wifiFw == null) {
                break missingId;
            }

            id = R.id.wifi_fw_line;
            TextView wifiFwLine = ViewBindings.findChildViewById(rootView, id);
            if (wifiFwLine == null) {
                break missingId;
            }

            id = R.id.wifi_nw;
            TextView wifiNw = ViewBindings.findChildViewById(rootView, id);
            if (wifiNw == null) {
                break missingId;
            }

            id = R.id.wifi_nw_line;
            TextView wifiNwLine = ViewBindings.findChildViewById(rootView, id);
            if (wifiNwLine == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view.
            return new FragmentPdpInfoBinding((ScrollView) rootView, csNumber, customerService,
                    deviceId, deviceIdLine, faq, modelNumberLine, name, nameTitle, removeProduct,
                    sep1, sep2, sep3, sep4, serialNumber, serialNumberLine, smartCode,
                    useAndCareGuide, wifiFw, wifiFwLine, wifiNw, wifiNwLine);
        }
        // The numeric id is turned into its resource name for the message; if wifi_nw_line was the
        // missing one, the message ends in id/wifi_nw_line.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps a partial binding from ever being returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
