/*
 * Inflates a layout resource, or takes a root that is already inflated, and resolves 27 child
 * views by id into public final fields, each cast to a fixed widget type, next to the private
 * root. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every public field of an instance is non-null. bind looks the ids up one at a
 * time in a fixed nested order and stops at the first that is missing, throwing a
 * NullPointerException that names that id. The class holds only the view references and sets no
 * values or listeners on them.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Holds references only: the views belong to the inflated hierarchy, and a live binding keeps all
 * of them reachable as long as the binding itself is referenced.
 */
public final class FragmentDishwasherPdpBinding implements ViewBinding {
    /**
     * Each public field below is assigned once in the constructor from a lookup that bind has
     * already checked for null, so callers can dereference it without a null check.
     */
    public final LinearLayout bottomContainer;
    public final TextView cookTimeSet;
    public final LinearLayout cookTimeSheet;
    public final TextView description;
    /**
     * hour, minute, pickerTemp and probeTemp are held as NumberPicker references only; no range or
     * value is set on them here, so whatever the layout or later caller code sets applies.
     */
    public final NumberPicker hour;
    public final RelativeLayout idleContainer;
    public final NumberPicker minute;
    public final ImageView offBtn;
    public final NumberPicker pickerTemp;
    public final TextView probeScale;
    public final NumberPicker probeTemp;
    public final TextView probeTempSet;
    public final LinearLayout probeTempSheet;
    public final TextView progCenter;
    public final TextView progLeft;
    public final TextView progRight;
    public final ImageView progress;
    public final RelativeLayout progressContainer;
    /**
     * Private and typed as CoordinatorLayout; getRoot is its only accessor, and bind supplies it
     * by casting the view it was given.
     */
    private final CoordinatorLayout rootView;
    public final RelativeLayout runningContainer;
    public final ListView settings;
    public final TextView showingTitle;
    public final ImageView startBtn;
    public final TextView tempSet;
    public final LinearLayout tempSheet;
    public final TextView time;
    public final TextView title;
    public final LinearLayout topContainer;

    /**
     * Private, so instances come only from bind; the root comes first and the children follow in
     * the order of the public fields, and because neighbouring parameters share a type
     * (progCenter, progLeft and progRight are all TextView), a reordered argument would still
     * compile and silently swap views.
     */
    private FragmentDishwasherPdpBinding(CoordinatorLayout rootView, LinearLayout bottomContainer, TextView cookTimeSet, LinearLayout cookTimeSheet, TextView description, NumberPicker hour, RelativeLayout idleContainer, NumberPicker minute, ImageView offBtn, NumberPicker pickerTemp, TextView probeScale, NumberPicker probeTemp, TextView probeTempSet, LinearLayout probeTempSheet, TextView progCenter, TextView progLeft, TextView progRight, ImageView progress, RelativeLayout progressContainer, RelativeLayout runningContainer, ListView settings, TextView showingTitle, ImageView startBtn, TextView tempSet, LinearLayout tempSheet, TextView time, TextView title, LinearLayout topContainer) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.cookTimeSet = cookTimeSet;
        this.cookTimeSheet = cookTimeSheet;
        this.description = description;
        this.hour = hour;
        this.idleContainer = idleContainer;
        this.minute = minute;
        this.offBtn = offBtn;
        this.pickerTemp = pickerTemp;
        this.probeScale = probeScale;
        this.probeTemp = probeTemp;
        this.probeTempSet = probeTempSet;
        this.probeTempSheet = probeTempSheet;
        this.progCenter = progCenter;
        this.progLeft = progLeft;
        this.progRight = progRight;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.runningContainer = runningContainer;
        this.settings = settings;
        this.showingTitle = showingTitle;
        this.startBtn = startBtn;
        this.tempSet = tempSet;
        this.tempSheet = tempSheet;
        this.time = time;
        this.title = title;
        this.topContainer = topContainer;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout and returns the exact root object
     * that was passed to bind.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent the inflater has nothing to build layout params from, and the root is not
     * attached, so the caller must add it to a hierarchy itself.
     */
    public static FragmentDishwasherPdpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or the addView call
     * below throws.
     */
    public static FragmentDishwasherPdpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than the parent, which
        // bind needs; a non-null parent is still used only to give the root matching layout
        // params, and attaching is left to addView.
        View root = inflater.inflate(R.layout.fragment_dishwasher_pdp, parent, false);
        // Attachment happens before bind, so if a required view is missing, the root is already
        // inside parent when the exception propagates.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose hierarchy holds all 27 ids; a view of the wrong widget class under a
     * matching id makes its cast throw ClassCastException instead of the NullPointerException
     * below, and the root itself must be a CoordinatorLayout.
     */
    public static FragmentDishwasherPdpBinding bind(View rootView) {
        // Set only in the else branches to the id of the first failed lookup, and read only by the
        // throw at the end.
        int id;
        // The lookups run in a fixed order, and each is attempted only if all earlier ones
        // succeeded, so the nesting depth of a lookup equals its position in that order.
        LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_container);
        if (bottomContainer != null) {
            TextView cookTimeSet = (TextView) ViewBindings.findChildViewById(rootView, R.id.cook_time_set);
            if (cookTimeSet != null) {
                LinearLayout cookTimeSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cook_time_sheet);
                if (cookTimeSheet != null) {
                    TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
                    if (description != null) {
                        // Casting a null result is legal in Java, so a missing view reaches its
                        // else branch; only a view that is present but of another class fails the
                        // cast.
                        NumberPicker hour = (NumberPicker) ViewBindings.findChildViewById(rootView, R.id.hour);
                        if (hour != null) {
                            RelativeLayout idleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.idle_container);
                            if (idleContainer != null) {
                                NumberPicker minute = (NumberPicker) ViewBindings.findChildViewById(rootView, R.id.minute);
                                if (minute != null) {
                                    ImageView offBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.off_btn);
                                    if (offBtn != null) {
                                        NumberPicker pickerTemp = (NumberPicker) ViewBindings.findChildViewById(rootView, R.id.picker_temp);
                                        if (pickerTemp != null) {
                                            TextView probeScale = (TextView) ViewBindings.findChildViewById(rootView, R.id.probe_scale);
                                            if (probeScale != null) {
                                                NumberPicker probeTemp = (NumberPicker) ViewBindings.findChildViewById(rootView, R.id.probe_temp);
                                                if (probeTemp != null) {
                                                    TextView probeTempSet = (TextView) ViewBindings.findChildViewById(rootView, R.id.probe_temp_set);
                                                    if (probeTempSet != null) {
                                                        LinearLayout probeTempSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.probe_temp_sheet);
                                                        if (probeTempSheet != null) {
                                                            TextView progCenter = (TextView) ViewBindings.findChildViewById(rootView, R.id.prog_center);
                                                            if (progCenter != null) {
                                                                TextView progLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.prog_left);
                                                                if (progLeft != null) {
                                                                    TextView progRight = (TextView) ViewBindings.findChildViewById(rootView, R.id.prog_right);
                                                                    if (progRight != null) {
                                                                        // The cast to ImageView runs before the null check,
                                                                        // so a view with this id of any other class throws
                                                                        // here rather than reaching the else branch.
                                                                        ImageView progress = (ImageView) ViewBindings.findChildViewById(rootView, R.id.progress);
                                                                        if (progress != null) {
                                                                            RelativeLayout progressContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_container);
                                                                            if (progressContainer != null) {
                                                                                RelativeLayout runningContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.running_container);
                                                                                if (runningContainer != null) {
                                                                                    ListView settings = (ListView) ViewBindings.findChildViewById(rootView, R.id.settings);
                                                                                    if (settings != null) {
                                                                                        TextView showingTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.showing_title);
                                                                                        if (showingTitle != null) {
                                                                                            ImageView startBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.start_btn);
                                                                                            if (startBtn != null) {
                                                                                                TextView tempSet = (TextView) ViewBindings.findChildViewById(rootView, R.id.temp_set);
                                                                                                if (tempSet != null) {
                                                                                                    LinearLayout tempSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.temp_sheet);
                                                                                                    if (tempSheet != null) {
                                                                                                        TextView time = (TextView) ViewBindings.findChildViewById(rootView, androidx.media.R.id.time);
                                                                                                        if (time != null) {
                                                                                                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
                                                                                                            if (title != null) {
                                                                                                                LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.top_container);
                                                                                                                if (topContainer != null) {
                                                                                                                    // Reached only when all 27 lookups returned
                                                                                                                    // non-null; the root cast to CoordinatorLayout
                                                                                                                    // happens here, last, so a root of another type
                                                                                                                    // fails only after every child was found.
                                                                                                                    return new FragmentDishwasherPdpBinding((CoordinatorLayout) rootView, bottomContainer, cookTimeSet, cookTimeSheet, description, hour, idleContainer, minute, offBtn, pickerTemp, probeScale, probeTemp, probeTempSet, probeTempSheet, progCenter, progLeft, progRight, progress, progressContainer, runningContainer, settings, showingTitle, startBtn, tempSet, tempSheet, time, title, topContainer);
                                                                                                                }
                                                                                                                // top_container is the last id checked, so this
                                                                                                                // branch means every other required view was
                                                                                                                // present.
                                                                                                                id = R.id.top_container;
                                                                                                            } else {
                                                                                                                id = androidx.media.R.id.title;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = androidx.media.R.id.time;
                                                                                                        }
                                                                                                    } else {
                                                                                                        // Reached when every lookup up to temp_set
                                                                                                        // succeeded; later ids such as time, title and
                                                                                                        // top_container are never looked up on this path.
                                                                                                        id = R.id.temp_sheet;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.temp_set;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.start_btn;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.showing_title;
                                                                                        }
                                                                                    } else {
                                                                                        // A missing settings list stops the chain here even
                                                                                        // though nine earlier lookups have already
                                                                                        // succeeded; their results are discarded.
                                                                                        id = R.id.settings;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.running_container;
                                                                                }
                                                                            } else {
                                                                                id = R.id.progress_container;
                                                                            }
                                                                        } else {
                                                                            // Only a null result lands here; a progress view of
                                                                            // another class would already have failed its cast.
                                                                            id = R.id.progress;
                                                                        }
                                                                    } else {
                                                                        id = R.id.prog_right;
                                                                    }
                                                                } else {
                                                                    id = R.id.prog_left;
                                                                }
                                                            } else {
                                                                id = R.id.prog_center;
                                                            }
                                                        } else {
                                                            id = R.id.probe_temp_sheet;
                                                        }
                                                    } else {
                                                        // Reached with probe_temp found but probe_temp_set
                                                        // absent; the message will name probe_temp_set even
                                                        // if probe_temp_sheet is also missing.
                                                        id = R.id.probe_temp_set;
                                                    }
                                                } else {
                                                    id = R.id.probe_temp;
                                                }
                                            } else {
                                                id = R.id.probe_scale;
                                            }
                                        } else {
                                            id = R.id.picker_temp;
                                        }
                                    } else {
                                        // Reported only after hour, minute and the containers
                                        // before off_btn were all found.
                                        id = R.id.off_btn;
                                    }
                                } else {
                                    id = R.id.minute;
                                }
                            } else {
                                id = R.id.idle_container;
                            }
                        } else {
                            // The hour picker is checked before the minute picker, so a layout
                            // missing both reports hour.
                            id = R.id.hour;
                        }
                    } else {
                        id = R.id.description;
                    }
                } else {
                    id = R.id.cook_time_sheet;
                }
            } else {
                // Example: a root with bottom_container but no cook_time_set falls through here,
                // id becomes R.id.cook_time_set, and no deeper lookup runs.
                id = R.id.cook_time_set;
            }
        } else {
            // bottom_container is checked first, so its absence wins over any other; a root
            // lacking both bottom_container and top_container is reported as missing
            // bottom_container.
            id = R.id.bottom_container;
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // ends with something like package:id/cook_time_set; an id with no resource entry would
        // make getResourceName throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
