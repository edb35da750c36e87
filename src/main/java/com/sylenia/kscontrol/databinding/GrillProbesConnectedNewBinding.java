/*
 * Binds the grill_probes_connected_new layout, a CardView root, to six typed fields: three text
 * views, an image, a LinearLayout and a plain container view. inflate always routes through bind,
 * which resolves each id under the root in a fixed order and returns an instance only when all six
 * are found. A missing view ends binding with a NullPointerException that names that resource.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

@SuppressWarnings("unchecked")
public final class GrillProbesConnectedNewBinding implements ViewBinding {
    @NonNull
    public final TextView alarmValueSetTv;

    @NonNull
    public final ImageView backarrowIv;

    /**
     * Typed as plain View, so any view class under container_v satisfies the lookup, and callers
     * get no subtype-specific methods from this field.
     */
    @NonNull
    public final View containerV;

    @NonNull
    public final LinearLayout grillAmbientTemp;

    @NonNull
    public final TextView grillTempTv;

    @NonNull
    public final TextView grillTv;

    /**
     * Private; bind is the only caller, and it passes views it has already checked for null.
     */
    private GrillProbesConnectedNewBinding(@NonNull CardView rootView,
                                           @NonNull TextView alarmValueSetTv,
                                           @NonNull ImageView backarrowIv, @NonNull View containerV,
                                           @NonNull LinearLayout grillAmbientTemp,
                                           @NonNull TextView grillTempTv, @NonNull TextView grillTv) {
        this.rootView = rootView;
        this.alarmValueSetTv = alarmValueSetTv;
        this.backarrowIv = backarrowIv;
        this.containerV = containerV;
        this.grillAmbientTemp = grillAmbientTemp;
        this.grillTempTv = grillTempTv;
        this.grillTv = grillTv;
    }

    private final CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static GrillProbesConnectedNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GrillProbesConnectedNewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the card root; when attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.grill_probes_connected_new, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrillProbesConnectedNewBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failing lookup; the checks run alarmValueSetTv, backarrowIv,
        // container_v, grillAmbientTemp, grillTempTv, grillTv, so only the first absent one of
        // these is reported.
        missingId: {
            id = R.id.alarmValueSetTv;
            TextView alarmValueSetTv = ViewBindings.findChildViewById(rootView, id);
            if(alarmValueSetTv == null) {
                break missingId;
            }

            id = R.id.backarrowIv;
            ImageView backarrowIv = ViewBindings.findChildViewById(rootView, id);
            if(backarrowIv == null) {
                break missingId;
            }

            id = R.id.container_v;
            View containerV = ViewBindings.findChildViewById(rootView, id);
            if(containerV == null) {
                break missingId;
            }

            id = R.id.grillAmbientTemp;
            LinearLayout grillAmbientTemp = ViewBindings.findChildViewById(rootView, id);
            if(grillAmbientTemp == null) {
                break missingId;
            }

            id = R.id.grillTempTv;
            TextView grillTempTv = ViewBindings.findChildViewById(rootView, id);
            if(grillTempTv == null) {
                break missingId;
            }

            id = R.id.grillTv;
            TextView grillTv = ViewBindings.findChildViewById(rootView, id);
            if(grillTv == null) {
                break missingId;
            }

            // The CardView cast throws ClassCastException if the layout root is some other type;
            // it is reached only after all six lookups pass.
            return new GrillProbesConnectedNewBinding((CardView) rootView, alarmValueSetTv,
                    backarrowIv, containerV, grillAmbientTemp, grillTempTv, grillTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
