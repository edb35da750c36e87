/*
 * Binds the grill_probes_connected layout, a CardView with the views name, probeTempTV, std and
 * value, to typed fields. Both inflate methods end in bind, which checks the four views in
 * declaration order. bind constructs the binding only when every one of them is present, and
 * otherwise throws with the missing resource name. The layout matches the grill_probes card
 * binding plus one more text view, probeTempTV.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

@SuppressWarnings("unchecked")
public final class GrillProbesConnectedBinding implements ViewBinding {
    @NonNull
    public final TextView name;

    @NonNull
    public final TextView probeTempTV;

    @NonNull
    public final ConstraintLayout std;

    @NonNull
    public final TextView value;

    /**
     * Private, so every instance comes from bind with all four views already verified non-null.
     */
    private GrillProbesConnectedBinding(@NonNull CardView rootView, @NonNull TextView name,
                                        @NonNull TextView probeTempTV, @NonNull ConstraintLayout std,
                                        @NonNull TextView value) {
        this.rootView = rootView;
        this.name = name;
        this.probeTempTV = probeTempTV;
        this.std = std;
        this.value = value;
    }

    private final CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static GrillProbesConnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GrillProbesConnectedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the card root; attaching, when requested,
        // happens through addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.grill_probes_connected, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrillProbesConnectedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves the failing id for the message; for
        // example, a layout lacking only probeTempTV passes name, then breaks with id equal to
        // R.id.probeTempTV.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if(name == null) {
                break missingId;
            }

            id = R.id.probeTempTV;
            TextView probeTempTV = ViewBindings.findChildViewById(rootView, id);
            if(probeTempTV == null) {
                break missingId;
            }

            id = R.id.std;
            ConstraintLayout std = ViewBindings.findChildViewById(rootView, id);
            if(std == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if(value == null) {
                break missingId;
            }

            // The root must be a CardView or this cast throws ClassCastException, after all four
            // lookups have already succeeded.
            return new GrillProbesConnectedBinding((CardView) rootView, name, probeTempTV, std,
                    value);
        }
        // Turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
