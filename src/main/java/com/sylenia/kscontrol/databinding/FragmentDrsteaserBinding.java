/*
 * Inflates a layout with a LinearLayout root and binds five required children, two ImageViews and
 * three TextViews, into public final fields. inflate passes the inflated root to bind, which
 * checks image, logo, main_text, sub_text and tag_line in that order and builds the binding only
 * when all five are present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentDrsteaserBinding implements ViewBinding {
    public final ImageView image;
    public final ImageView logo;
    public final TextView mainText;
    private final LinearLayout rootView;
    public final TextView subText;
    public final TextView tagLine;

    private FragmentDrsteaserBinding(LinearLayout rootView, ImageView image, ImageView logo, TextView mainText, TextView subText, TextView tagLine) {
        this.rootView = rootView;
        this.image = image;
        this.logo = logo;
        this.mainText = mainText;
        this.subText = subText;
        this.tagLine = tagLine;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrsteaserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the return value the inflated root rather than the
     * parent, which bind needs; attachToParent set to true requires a non-null parent, or addView
     * throws.
     */
    public static FragmentDrsteaserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_drsteaser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDrsteaserBinding bind(View rootView) {
        int id;
        // A missing view yields null and moves on to the matching else branch; a view that is
        // present but of the wrong class fails this cast with ClassCastException first.
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, com.airbnb.lottie.R.id.image);
        if (image != null) {
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
            if (logo != null) {
                TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, R.id.main_text);
                if (mainText != null) {
                    TextView subText = (TextView) ViewBindings.findChildViewById(rootView, R.id.sub_text);
                    if (subText != null) {
                        TextView tagLine = (TextView) ViewBindings.findChildViewById(rootView, R.id.tag_line);
                        if (tagLine != null) {
                            // The root cast runs only after all five children are found, so a root
                            // that is not a LinearLayout shows up as a ClassCastException only
                            // when no child is missing.
                            return new FragmentDrsteaserBinding((LinearLayout) rootView, image, logo, mainText, subText, tagLine);
                        }
                        id = R.id.tag_line;
                    } else {
                        id = R.id.sub_text;
                    }
                } else {
                    id = R.id.main_text;
                }
            } else {
                id = R.id.logo;
            }
        } else {
            id = com.airbnb.lottie.R.id.image;
        }
        // Example: if logo and tag_line are both absent, logo is checked first, id is set to
        // R.id.logo, and the message names only logo.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
