/*
 * Binds the views of the fragment_wo_pdp layout, whose root is a CoordinatorLayout, to typed final
 * fields so callers can reach each view without repeated lookups. A caller either inflates the
 * layout through one of the two inflate methods, both of which end in bind, or passes an already
 * inflated root straight to bind. bind looks up every required child by id in a fixed order and
 * builds the instance only when all of them are present. The first missing view aborts with an
 * exception that names its resource. The included offline screen is held as its own
 * OfflineScreenBinding rather than as a raw view.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

@SuppressWarnings("unchecked")
public final class FragmentWoPdpBinding implements ViewBinding {
    @NonNull
    public final FrameLayout bottomContainer;

    /**
     * Same object as the root returned by getRoot, because bind casts rootView itself instead of
     * looking this view up by id.
     */
    @NonNull
    public final CoordinatorLayout coordinatorlayout;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final RelativeLayout idleContainer;

    @NonNull
    public final TextView notRemote;

    /**
     * Wraps the view found under id offline_old; bind converts that raw view through
     * OfflineScreenBinding.bind before it is stored here.
     */
    @NonNull
    public final OfflineScreenBinding offlineOld;

    @NonNull
    public final RelativeLayout online;

    @NonNull
    public final TextView progCenter;

    @NonNull
    public final TextView progLeft;

    @NonNull
    public final TextView progRight;

    @NonNull
    public final ImageView progress;

    @NonNull
    public final RelativeLayout runningContainer;

    @NonNull
    public final TextView scale;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView settings;

    @NonNull
    public final TextView showingTitle;

    @NonNull
    public final ImageView startStopBtn;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout topContainer;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null; each argument is stored as given, in the same order as the fields.
     */
    private FragmentWoPdpBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull FrameLayout bottomContainer,
                                 @NonNull CoordinatorLayout coordinatorlayout,
                                 @NonNull TextView description,
                                 @NonNull LinearLayout errorContainer,
                                 @NonNull RelativeLayout idleContainer,
                                 @NonNull TextView notRemote,
                                 @NonNull OfflineScreenBinding offlineOld,
                                 @NonNull RelativeLayout online,
                                 @NonNull TextView progCenter,
                                 @NonNull TextView progLeft,
                                 @NonNull TextView progRight,
                                 @NonNull ImageView progress,
                                 @NonNull RelativeLayout runningContainer,
                                 @NonNull TextView scale,
                                 @NonNull NestedScrollView scrollView,
                                 @NonNull RecyclerView settings,
                                 @NonNull TextView showingTitle,
                                 @NonNull ImageView startStopBtn,
                                 @NonNull TextView time,
                                 @NonNull TextView title,
                                 @NonNull FrameLayout topContainer) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.coordinatorlayout = coordinatorlayout;
        this.description = description;
        this.errorContainer = errorContainer;
        this.idleContainer = idleContainer;
        this.notRemote = notRemote;
        this.offlineOld = offlineOld;
        this.online = online;
        this.progCenter = progCenter;
        this.progLeft = progLeft;
        this.progRight = progRight;
        this.progress = progress;
        this.runningContainer = runningContainer;
        this.scale = scale;
        this.scrollView = scrollView;
        this.settings = settings;
        this.showingTitle = showingTitle;
        this.startStopBtn = startStopBtn;
        this.time = time;
        this.title = title;
        this.topContainer = topContainer;
    }

    /**
     * Root of the bound hierarchy; getRoot returns it, and the same object is also held in
     * coordinatorlayout.
     */
    private final CoordinatorLayout rootView;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller has to add it to a view tree itself.
     */
    @NonNull
    public static FragmentWoPdpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentWoPdpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets LayoutInflater build layout
        // params suited to parent without attaching, so the returned view is the layout root that
        // bind needs rather than parent; attaching is then done explicitly below.
        View root = inflater.inflate(R.layout.fragment_wo_pdp, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: any required view not found beneath rootView ends the labeled block, and the id
     * variable, reassigned before each lookup, still holds the id that failed.
     */
    @NonNull
    public static FragmentWoPdpBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // exception below; the block can only be left normally through its final return.
        missingId: {
            id = R.id.bottomContainer;
            FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if(bottomContainer == null) {
                break missingId;
            }

            // The root itself is used here with no lookup; the cast throws ClassCastException if
            // rootView is not a CoordinatorLayout, but only after bottomContainer has been found.
            CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if(description == null) {
                break missingId;
            }

            id = R.id.errorContainer;
            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if(errorContainer == null) {
                break missingId;
            }

            id = R.id.idleContainer;
            RelativeLayout idleContainer = ViewBindings.findChildViewById(rootView, id);
            if(idleContainer == null) {
                break missingId;
            }

            id = R.id.not_remote;
            TextView notRemote = ViewBindings.findChildViewById(rootView, id);
            if(notRemote == null) {
                break missingId;
            }

            id = R.id.offline_old;
            // Looked up as a plain View because only its wrapping binding is kept; the nested
            // binding is built from it on the next step.
            View offlineOld = ViewBindings.findChildViewById(rootView, id);
            if(offlineOld == null) {
                break missingId;
            }
            OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

            id = R.id.online;
            RelativeLayout online = ViewBindings.findChildViewById(rootView, id);
            if(online == null) {
                break missingId;
            }

            id = R.id.progCenter;
            TextView progCenter = ViewBindings.findChildViewById(rootView, id);
            if(progCenter == null) {
                break missingId;
            }

            id = R.id.progLeft;
            TextView progLeft = ViewBindings.findChildViewById(rootView, id);
            if(progLeft == null) {
                break missingId;
            }

            id = R.id.progRight;
            TextView progRight = ViewBindings.findChildViewById(rootView, id);
            if(progRight == null) {
                break missingId;
            }

            id = R.id.progress;
            ImageView progress = ViewBindings.findChildViewById(rootView, id);
            if(progress == null) {
                break missingId;
            }

            id = R.id.runningContainer;
            RelativeLayout runningContainer = ViewBindings.findChildViewById(rootView, id);
            if(runningContainer == null) {
                break missingId;
            }

            id = R.id.scale;
            TextView scale = ViewBindings.findChildViewById(rootView, id);
            if(scale == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if(scrollView == null) {
                break missingId;
            }

            id = R.id.settings;
            RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
            if(settings == null) {
                break missingId;
            }

            id = R.id.showingTitle;
            TextView showingTitle = ViewBindings.findChildViewById(rootView, id);
            if(showingTitle == null) {
                break missingId;
            }

            id = R.id.startStopBtn;
            ImageView startStopBtn = ViewBindings.findChildViewById(rootView, id);
            if(startStopBtn == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if(time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if(title == null) {
                break missingId;
            }

            id = R.id.topContainer;
            FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if(topContainer == null) {
                break missingId;
            }

            // rootView is cast again for the first argument, so the same object fills both
            // rootView and coordinatorlayout.
            return new FragmentWoPdpBinding((CoordinatorLayout) rootView, bottomContainer,
                    coordinatorlayout, description, errorContainer, idleContainer, notRemote,
                    binding_offlineOld, online, progCenter, progLeft, progRight, progress,
                    runningContainer, scale, scrollView, settings, showingTitle, startStopBtn, time,
                    title, topContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name; for example, a
        // layout lacking the description view yields a message ending in ':id/description'.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a layout that lacks a required view fails at bind
        // time instead of later, when a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
