/*
 * Binds the views of the grill_custom_dialog layout, rooted in a ConstraintLayout, to typed
 * fields: a MaterialButton, a close image, and two TextInputEditText fields, each with its own
 * TextInputLayout. Both inflate methods end in bind, which looks up all six views by id before it
 * constructs the instance. Any missing view stops binding with an exception that names the absent
 * resource.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;

@SuppressWarnings("unchecked")
public final class GrillCustomDialogBinding implements ViewBinding {
    @NonNull
    public final MaterialButton btnOkay;

    @NonNull
    public final ImageView grillDlgCloseBtn;

    /**
     * Bound separately from inputLayoutGrillTemp, so the edit field and the TextInputLayout around
     * it can each be reached directly.
     */
    @NonNull
    public final TextInputEditText grillTmpTv;

    @NonNull
    public final TextInputLayout inputLayoutGrillTemp;

    @NonNull
    public final TextInputLayout inputLayoutReminder;

    @NonNull
    public final TextInputEditText reminderTv;

    /**
     * Private; instances come only from bind, after it has checked that every view is non-null.
     */
    private GrillCustomDialogBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull MaterialButton btnOkay,
                                     @NonNull ImageView grillDlgCloseBtn,
                                     @NonNull TextInputEditText grillTmpTv,
                                     @NonNull TextInputLayout inputLayoutGrillTemp,
                                     @NonNull TextInputLayout inputLayoutReminder,
                                     @NonNull TextInputEditText reminderTv) {
        this.rootView = rootView;
        this.btnOkay = btnOkay;
        this.grillDlgCloseBtn = grillDlgCloseBtn;
        this.grillTmpTv = grillTmpTv;
        this.inputLayoutGrillTemp = inputLayoutGrillTemp;
        this.inputLayoutReminder = inputLayoutReminder;
        this.reminderTv = reminderTv;
    }

    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GrillCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static GrillCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so the inflater returns the layout root, which bind
        // needs, while parent still shapes its layout params.
        View root = inflater.inflate(R.layout.grill_custom_dialog, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrillCustomDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it names the view that was not
        // found; lookups run in a fixed order from btn_okay to reminder_tv, and only the first gap
        // is reported.
        missingId: {
            id = R.id.btn_okay;
            MaterialButton btnOkay = ViewBindings.findChildViewById(rootView, id);
            if(btnOkay == null) {
                break missingId;
            }

            id = R.id.grillDlgCloseBtn;
            ImageView grillDlgCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if(grillDlgCloseBtn == null) {
                break missingId;
            }

            id = R.id.grillTmp_tv;
            TextInputEditText grillTmpTv = ViewBindings.findChildViewById(rootView, id);
            if(grillTmpTv == null) {
                break missingId;
            }

            id = R.id.input_layout_grill_temp;
            TextInputLayout inputLayoutGrillTemp = ViewBindings.findChildViewById(rootView, id);
            if(inputLayoutGrillTemp == null) {
                break missingId;
            }

            id = R.id.input_layout_reminder;
            TextInputLayout inputLayoutReminder = ViewBindings.findChildViewById(rootView, id);
            if(inputLayoutReminder == null) {
                break missingId;
            }

            id = R.id.reminder_tv;
            TextInputEditText reminderTv = ViewBindings.findChildViewById(rootView, id);
            if(reminderTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs
            // only after all six lookups succeed.
            return new GrillCustomDialogBinding((ConstraintLayout) rootView, btnOkay,
                    grillDlgCloseBtn, grillTmpTv, inputLayoutGrillTemp, inputLayoutReminder,
                    reminderTv);
        }
        // Builds a readable message from the failing id; for example, a layout without reminder_tv
        // gives one ending in ':id/reminder_tv'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
