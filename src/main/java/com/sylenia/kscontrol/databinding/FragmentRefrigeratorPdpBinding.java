/*
 * Connects the views of the fragment_refrigerator_pdp layout to typed final fields, the same way
 * as the larger room air binding. inflate always inflates without attaching, optionally appends
 * the root to the parent, then calls bind. bind checks 13 IDs in field order, casts the root to
 * CoordinatorLayout, and binds offline_old through OfflineScreenBinding. The first missing ID ends
 * the search and is reported in a NullPointerException.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Only bind builds instances, and only after all 13 lookups passed their null checks, so no public
 * field of a returned instance is null.
 */
public final class FragmentRefrigeratorPdpBinding implements ViewBinding {
    public final TextView bottomLeft;
    public final TextView bottomRight;
    /**
     * Declared as a plain View, so the layout may place any view class at center without failing
     * the typed lookup.
     */
    public final View center;
    public final TextView centerLarge;
    /**
     * Same object as coordinatorlayout; bind passes the one cast root for both.
     */
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinatorlayout;
    public final TextView description;
    public final LinearLayout errorContainer;
    public final TextView largeTitle;
    public final OfflineScreenBinding offlineOld;
    public final RelativeLayout online;
    public final NestedScrollView scrollView;
    public final RecyclerView settings;
    public final TextView title;
    public final RelativeLayout topContainer;

    private FragmentRefrigeratorPdpBinding(CoordinatorLayout rootView, TextView bottomLeft, TextView bottomRight, View center, TextView centerLarge, CoordinatorLayout coordinatorlayout, TextView description, LinearLayout errorContainer, TextView largeTitle, OfflineScreenBinding offlineOld, RelativeLayout online, NestedScrollView scrollView, RecyclerView settings, TextView title, RelativeLayout topContainer) {
        this.rootView = rootView;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.center = center;
        this.centerLarge = centerLarge;
        this.coordinatorlayout = coordinatorlayout;
        this.description = description;
        this.errorContainer = errorContainer;
        this.largeTitle = largeTitle;
        this.offlineOld = offlineOld;
        this.online = online;
        this.scrollView = scrollView;
        this.settings = settings;
        this.title = title;
        this.topContainer = topContainer;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRefrigeratorPdpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRefrigeratorPdpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind then
        // searches and casts. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_refrigerator_pdp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested in the previous null check, so only the first missing view is
     * reported. If that happens after inflate attached the root, the root stays in the parent.
     */
    public static FragmentRefrigeratorPdpBinding bind(View rootView) {
        int id;
        TextView bottomLeft = ViewBindings.findChildViewById(rootView, R.id.bottom_left);
        if (bottomLeft != null) {
            TextView bottomRight = ViewBindings.findChildViewById(rootView, R.id.bottom_right);
            if (bottomRight != null) {
                View center = ViewBindings.findChildViewById(rootView, R.id.center);
                if (center != null) {
                    TextView centerLarge = ViewBindings.findChildViewById(rootView, R.id.center_large);
                    if (centerLarge != null) {
                        // The root is cast rather than looked up, so a non-CoordinatorLayout root
                        // throws ClassCastException, but only once the first four lookups have
                        // succeeded.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
                        if (description != null) {
                            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, R.id.error_container);
                            if (errorContainer != null) {
                                TextView largeTitle = ViewBindings.findChildViewById(rootView, R.id.large_title);
                                if (largeTitle != null) {
                                    View offlineOldView = ViewBindings.findChildViewById(rootView, R.id.offline_old);
                                    if (offlineOldView != null) {
                                        // The nested bind runs before online and the later IDs are
                                        // checked, so whatever it throws comes ahead of them.
                                        OfflineScreenBinding offlineOld = OfflineScreenBinding.bind(offlineOldView);
                                        RelativeLayout online = ViewBindings.findChildViewById(rootView, R.id.online);
                                        if (online != null) {
                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                            if (scrollView != null) {
                                                RecyclerView settings = ViewBindings.findChildViewById(rootView, R.id.settings);
                                                if (settings != null) {
                                                    // Uses androidx.media.R.id.title, not this app's
                                                    // R.id. The view in the layout must carry that ID
                                                    // for the lookup to succeed, and its else branch
                                                    // reports that same ID.
                                                    TextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
                                                    if (title != null) {
                                                        RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, R.id.top_container);
                                                        if (topContainer != null) {
                                                            // Reached only when every lookup succeeded; the root
                                                            // is passed twice, as the getRoot value and as
                                                            // coordinatorlayout.
                                                            return new FragmentRefrigeratorPdpBinding(coordinatorLayout, bottomLeft, bottomRight, center, centerLarge, coordinatorLayout, description, errorContainer, largeTitle, offlineOld, online, scrollView, settings, title, topContainer);
                                                        }
                                                        id = R.id.top_container;
                                                    } else {
                                                        // Records the androidx.media title ID, so the
                                                        // message built below reports that ID's resource
                                                        // name.
                                                        id = androidx.media.R.id.title;
                                                    }
                                                } else {
                                                    id = R.id.settings;
                                                }
                                            } else {
                                                id = R.id.scrollView;
                                            }
                                        } else {
                                            id = R.id.online;
                                        }
                                    } else {
                                        id = R.id.offline_old;
                                    }
                                } else {
                                    id = R.id.large_title;
                                }
                            } else {
                                id = R.id.error_container;
                            }
                        } else {
                            id = R.id.description;
                        }
                    } else {
                        id = R.id.center_large;
                    }
                } else {
                    id = R.id.center;
                }
            } else {
                id = R.id.bottom_right;
            }
        } else {
            id = R.id.bottom_left;
        }
        // getResourceName gives the package:type/entry form, for example an entry ending in
        // ":id/center" when only bottom_left and bottom_right were found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
