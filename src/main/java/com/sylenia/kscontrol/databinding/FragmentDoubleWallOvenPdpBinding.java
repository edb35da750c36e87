/*
 * Binds a layout whose root is a FragmentTabHost to three child views, and exposes that root both
 * through getRoot and as the public tabhost field. inflate builds the view from the layout
 * resource and hands it to bind, which looks up realtabcontent, then the tabcontent and tabs ids
 * from android.R, and throws a NullPointerException naming the first one that is missing.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentDoubleWallOvenPdpBinding implements ViewBinding {
    public final FrameLayout realtabcontent;
    private final FragmentTabHost rootView;
    public final FrameLayout tabcontent;
    public final FragmentTabHost tabhost;
    public final TabWidget tabs;

    private FragmentDoubleWallOvenPdpBinding(FragmentTabHost rootView, FrameLayout realtabcontent, FrameLayout tabcontent, FragmentTabHost tabhost, TabWidget tabs) {
        this.rootView = rootView;
        this.realtabcontent = realtabcontent;
        this.tabcontent = tabcontent;
        this.tabhost = tabhost;
        this.tabs = tabs;
    }

    @Override
    public FragmentTabHost getRoot() {
        return this.rootView;
    }

    public static FragmentDoubleWallOvenPdpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true with a null parent fails at addView; because attachment happens
     * before bind, a failed lookup leaves the root already attached.
     */
    public static FragmentDoubleWallOvenPdpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_double_wall_oven_pdp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDoubleWallOvenPdpBinding bind(View rootView) {
        int id;
        FrameLayout realtabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.realtabcontent);
        if (realtabcontent != null) {
            FrameLayout tabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, android.R.id.tabcontent);
            if (tabcontent != null) {
                // The tab host is the root itself, taken by a cast rather than looked up, so it
                // can never be reported missing; a root of another type throws ClassCastException
                // here, and tabhost and rootView always end up as the same object.
                FragmentTabHost tabhost = (FragmentTabHost) rootView;
                TabWidget tabs = (TabWidget) ViewBindings.findChildViewById(rootView, android.R.id.tabs);
                if (tabs != null) {
                    return new FragmentDoubleWallOvenPdpBinding(tabhost, realtabcontent, tabcontent, tabhost, tabs);
                }
                id = android.R.id.tabs;
            } else {
                id = android.R.id.tabcontent;
            }
        } else {
            id = R.id.realtabcontent;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
