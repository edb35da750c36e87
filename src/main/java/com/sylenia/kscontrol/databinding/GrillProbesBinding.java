/*
 * Binds the grill_probes layout, a CardView root holding two text views and a ConstraintLayout, to
 * typed fields. inflate delegates to bind, which looks up name, std and value in that order. bind
 * builds the instance only if all three exist; otherwise it throws an exception with the missing
 * resource name.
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
public final class GrillProbesBinding implements ViewBinding {
    @NonNull
    public final TextView name;

    @NonNull
    public final ConstraintLayout std;

    @NonNull
    public final TextView value;

    private GrillProbesBinding(@NonNull CardView rootView, @NonNull TextView name,
                               @NonNull ConstraintLayout std, @NonNull TextView value) {
        this.rootView = rootView;
        this.name = name;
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
    public static GrillProbesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GrillProbesBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the card itself, whatever
        // parent is given; parent must be non-null when attachToParent is true, because addView is
        // then called on it.
        View root = inflater.inflate(R.layout.grill_probes, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrillProbesBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id still holds the id of the lookup that failed; if both name and value
        // are absent, only name is reported, because it is checked first.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if(name == null) {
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

            // Casting the root throws ClassCastException unless the layout root is a CardView; the
            // cast is reached only once all three views are found.
            return new GrillProbesBinding((CardView) rootView, name, std, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
