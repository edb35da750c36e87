/*
 * Holds direct references to the views of the fragment_grill_thermometer_pdp layout so that
 * callers reach them through fields instead of repeated lookups. Construction runs one way:
 * inflate inflates the layout and may attach it, then hands the root to bind. bind looks up every
 * required child by ID and only then calls the private constructor. Either all thirty-seven public
 * fields are filled with non-null values or no object is built, because bind throws when any
 * lookup returns null. The object keeps no state beyond these final references, and the offline
 * section is held as its own OfflineScreenBinding rather than as a raw view.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Instances come only from bind, since the constructor is private. getRoot fulfils the ViewBinding
 * contract, so generic code can reach the layout's top view without knowing this type.
 */
public final class FragmentGrillThermometerPdpBinding implements ViewBinding {
    /**
     * Like every field here it is required. bind fails if the layout lacks it, so both
     * ambientContainer and noAmbientContainer exist on every built instance even though the layout
     * may show only one at a time.
     */
    public final RelativeLayout ambientContainer;
    public final ImageView battery;
    public final TextView bottomLeft;
    public final TextView bottomLeft2;
    public final TextView bottomRight;
    public final TextView bottomRight2;
    /**
     * Looked up without a cast, so the layout may give this ID any View subclass.
     */
    public final View center;
    /**
     * Not found by a child lookup: bind casts the root view itself, so this field and getRoot
     * return the same object.
     */
    public final CoordinatorLayout coordinatorlayout;
    public final LinearLayout errorContainer;
    public final LinearLayout gasGrillTankUpgradeNoticeView;
    public final TextView mainTemp;
    public final RelativeLayout noAmbientContainer;
    /**
     * A nested binding built from the view with ID offline, so that subtree's own children are
     * reached through this object and not through fields here.
     */
    public final OfflineScreenBinding offline;
    /**
     * A RelativeLayout found by ID like the other children; bind treats it no differently from the
     * offline view, and both must be present.
     */
    public final RelativeLayout online;
    public final TextView propaneLevelValue;
    public final LinearLayout propaneView;
    public final TextView scale;
    public final TextView scale1;
    public final TextView scale2;
    public final TextView scale3;
    public final TextView scale4;
    public final NestedScrollView scrollView;
    /**
     * Only the RecyclerView reference is kept here; no adapter or layout manager is set by this
     * class.
     */
    public final RecyclerView settings;
    public final TextView showingTitle;
    public final ImageView tankBattery;
    public final TextView tankNoticeText;
    public final TextView temp1;
    public final TextView temp2;
    public final TextView temp3;
    public final TextView temp4;
    public final TextView title1;
    public final TextView title2;
    public final TextView title3;
    public final TextView title4;
    public final FrameLayout topContainer;
    public final TextView upgradeNoticeNoShowAgain;
    public final TextView upgradeNoticeRemindLater;
    /**
     * Holds the same CoordinatorLayout as coordinatorlayout. It is private, so the root is reached
     * through getRoot in ViewBinding terms.
     */
    private final CoordinatorLayout rootView;

    /**
     * Stores each argument as given, with no checks of its own. Non-null values come from bind,
     * the only caller shown, which reaches this constructor only after all thirty-six child
     * lookups succeed. The first parameter is the root and the rest follow field order, so the
     * root object arrives twice.
     */
    private FragmentGrillThermometerPdpBinding(CoordinatorLayout rootView, RelativeLayout ambientContainer, ImageView battery, TextView bottomLeft, TextView bottomLeft2, TextView bottomRight, TextView bottomRight2, View center, CoordinatorLayout coordinatorlayout, LinearLayout errorContainer, LinearLayout gasGrillTankUpgradeNoticeView, TextView mainTemp, RelativeLayout noAmbientContainer, OfflineScreenBinding offline, RelativeLayout online, TextView propaneLevelValue, LinearLayout propaneView, TextView scale, TextView scale1, TextView scale2, TextView scale3, TextView scale4, NestedScrollView scrollView, RecyclerView settings, TextView showingTitle, ImageView tankBattery, TextView tankNoticeText, TextView temp1, TextView temp2, TextView temp3, TextView temp4, TextView title1, TextView title2, TextView title3, TextView title4, FrameLayout topContainer, TextView upgradeNoticeNoShowAgain, TextView upgradeNoticeRemindLater) {
        this.rootView = rootView;
        this.ambientContainer = ambientContainer;
        this.battery = battery;
        this.bottomLeft = bottomLeft;
        this.bottomLeft2 = bottomLeft2;
        this.bottomRight = bottomRight;
        this.bottomRight2 = bottomRight2;
        this.center = center;
        this.coordinatorlayout = coordinatorlayout;
        this.errorContainer = errorContainer;
        this.gasGrillTankUpgradeNoticeView = gasGrillTankUpgradeNoticeView;
        this.mainTemp = mainTemp;
        this.noAmbientContainer = noAmbientContainer;
        this.offline = offline;
        this.online = online;
        this.propaneLevelValue = propaneLevelValue;
        this.propaneView = propaneView;
        this.scale = scale;
        this.scale1 = scale1;
        this.scale2 = scale2;
        this.scale3 = scale3;
        this.scale4 = scale4;
        this.scrollView = scrollView;
        this.settings = settings;
        this.showingTitle = showingTitle;
        this.tankBattery = tankBattery;
        this.tankNoticeText = tankNoticeText;
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.temp3 = temp3;
        this.temp4 = temp4;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.topContainer = topContainer;
        this.upgradeNoticeNoShowAgain = upgradeNoticeNoShowAgain;
        this.upgradeNoticeRemindLater = upgradeNoticeRemindLater;
    }

    @Override
    public CoordinatorLayout getRoot() {
        // Returns the layout's top view, which is what a caller adds to a hierarchy or hands back
        // as a fragment's view.
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root's layout_ attributes from XML are
     * then not resolved against any container, and the caller must add getRoot to a hierarchy
     * itself.
     */
    public static FragmentGrillThermometerPdpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException before bind runs. When it is false, parent may be null and is used only
     * as in the one-argument form.
     */
    public static FragmentGrillThermometerPdpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's LayoutParams can be built for it, but attach is
        // forced to false. LayoutInflater.inflate with attach true returns the parent rather than
        // the inflated root, and bind needs the root itself.
        View root = inflater.inflate(R.layout.fragment_grill_thermometer_pdp, parent, false);
        if (attachToParent) {
            // Adding the view by hand after inflation gives the same hierarchy as inflating with
            // attach true, while keeping the root in hand for bind.
            parent.addView(root);
        }
        // All lookups happen in bind, so a layout missing a required view fails the same way
        // whether it arrived through inflate or was bound directly.
        return bind(root);
    }

    /**
     * Accepts any already-inflated view of this layout, not only one from inflate. Each lookup
     * sits inside the previous success, so control reaches the constructor only when every
     * required child exists. Any null result skips the rest of the nest and falls to the error
     * path at the end.
     */
    public static FragmentGrillThermometerPdpBinding bind(View rootView) {
        // id is set before each lookup to the ID being sought, so when a null check fails, id
        // names that view. Example: if ambientContainer and battery are found but bottomLeft is
        // not, id equals R.id.bottomLeft when control falls out, and the message names bottomLeft.
        // Only the first missing view in this fixed order is reported, even when later ones are
        // missing too.
        int id = R.id.ambientContainer;
        // ViewBindings.findChildViewById searches the views below rootView for this ID. The cast
        // assumes the layout gives this ID a RelativeLayout; a view of another type throws
        // ClassCastException instead of reaching the missing-ID message.
        RelativeLayout ambientContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ambientContainer);
        if (ambientContainer != null) {
            id = R.id.battery;
            ImageView battery = (ImageView) ViewBindings.findChildViewById(rootView, R.id.battery);
            if (battery != null) {
                id = R.id.bottomLeft;
                TextView bottomLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottomLeft);
                if (bottomLeft != null) {
                    id = R.id.bottomLeft2;
                    TextView bottomLeft2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottomLeft2);
                    if (bottomLeft2 != null) {
                        id = R.id.bottomRight;
                        TextView bottomRight = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottomRight);
                        if (bottomRight != null) {
                            id = R.id.bottomRight2;
                            TextView bottomRight2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.bottomRight2);
                            if (bottomRight2 != null) {
                                id = R.id.center;
                                // Uncast because the field type is plain View; only the view's
                                // presence is checked.
                                View center = ViewBindings.findChildViewById(rootView, R.id.center);
                                if (center != null) {
                                    // No lookup happens here, so id is not updated and the root is
                                    // never null-checked. If the first seven lookups succeed but
                                    // rootView is not a CoordinatorLayout, this cast throws
                                    // ClassCastException instead of the missing-ID error.
                                    CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;
                                    id = R.id.errorContainer;
                                    LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.errorContainer);
                                    if (errorContainer != null) {
                                        id = R.id.gas_grill_tank_upgrade_notice_view;
                                        LinearLayout gasGrillTankUpgradeNoticeView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.gas_grill_tank_upgrade_notice_view);
                                        if (gasGrillTankUpgradeNoticeView != null) {
                                            id = R.id.mainTemp;
                                            TextView mainTemp = (TextView) ViewBindings.findChildViewById(rootView, R.id.mainTemp);
                                            if (mainTemp != null) {
                                                id = R.id.noAmbientContainer;
                                                RelativeLayout noAmbientContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.noAmbientContainer);
                                                if (noAmbientContainer != null) {
                                                    id = R.id.offline;
                                                    // Fetched as a plain View so its presence can be
                                                    // checked before it is wrapped in a nested binding.
                                                    View offline = ViewBindings.findChildViewById(rootView, R.id.offline);
                                                    if (offline != null) {
                                                        // The nested binding is built before the remaining
                                                        // lookups. An exception from
                                                        // OfflineScreenBinding.bind therefore surfaces
                                                        // before any view later in this order is checked,
                                                        // and id still names offline.
                                                        OfflineScreenBinding binding_offline = OfflineScreenBinding.bind(offline);
                                                        id = R.id.online;
                                                        RelativeLayout online = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.online);
                                                        if (online != null) {
                                                            id = R.id.propaneLevelValue;
                                                            TextView propaneLevelValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.propaneLevelValue);
                                                            if (propaneLevelValue != null) {
                                                                id = R.id.propaneView;
                                                                LinearLayout propaneView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.propaneView);
                                                                if (propaneView != null) {
                                                                    // This ID is read from a different R class than the
                                                                    // app's own. The lookup still searches rootView's
                                                                    // tree, so whatever value it holds must match the ID
                                                                    // on the scale view in this layout, or the result is
                                                                    // null and the error path reports it.
                                                                    id = me.relex.circleindicator.R.id.scale;
                                                                    TextView scale = (TextView) ViewBindings.findChildViewById(rootView, me.relex.circleindicator.R.id.scale);
                                                                    if (scale != null) {
                                                                        id = R.id.scale1;
                                                                        TextView scale1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.scale1);
                                                                        if (scale1 != null) {
                                                                            id = R.id.scale2;
                                                                            TextView scale2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.scale2);
                                                                            if (scale2 != null) {
                                                                                id = R.id.scale3;
                                                                                TextView scale3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.scale3);
                                                                                if (scale3 != null) {
                                                                                    id = R.id.scale4;
                                                                                    TextView scale4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.scale4);
                                                                                    if (scale4 != null) {
                                                                                        id = R.id.scrollView;
                                                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                                        if (scrollView != null) {
                                                                                            id = R.id.settings;
                                                                                            RecyclerView settings = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.settings);
                                                                                            if (settings != null) {
                                                                                                id = R.id.showingTitle;
                                                                                                TextView showingTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.showingTitle);
                                                                                                if (showingTitle != null) {
                                                                                                    // Layout IDs written with underscores, such as
                                                                                                    // tank_battery, map to camelCase fields such as
                                                                                                    // tankBattery. The error message at the end uses the
                                                                                                    // layout's form, since it comes from the resource
                                                                                                    // name.
                                                                                                    id = R.id.tank_battery;
                                                                                                    ImageView tankBattery = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tank_battery);
                                                                                                    if (tankBattery != null) {
                                                                                                        id = R.id.tank_notice_text;
                                                                                                        TextView tankNoticeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tank_notice_text);
                                                                                                        if (tankNoticeText != null) {
                                                                                                            id = R.id.temp1;
                                                                                                            TextView temp1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.temp1);
                                                                                                            if (temp1 != null) {
                                                                                                                id = R.id.temp2;
                                                                                                                TextView temp2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.temp2);
                                                                                                                if (temp2 != null) {
                                                                                                                    id = R.id.temp3;
                                                                                                                    TextView temp3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.temp3);
                                                                                                                    if (temp3 != null) {
                                                                                                                        id = R.id.temp4;
                                                                                                                        TextView temp4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.temp4);
                                                                                                                        if (temp4 != null) {
                                                                                                                            id = R.id.title1;
                                                                                                                            TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title1);
                                                                                                                            if (title1 != null) {
                                                                                                                                id = R.id.title2;
                                                                                                                                TextView title2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title2);
                                                                                                                                if (title2 != null) {
                                                                                                                                    id = R.id.title3;
                                                                                                                                    TextView title3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title3);
                                                                                                                                    if (title3 != null) {
                                                                                                                                        id = R.id.title4;
                                                                                                                                        TextView title4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title4);
                                                                                                                                        if (title4 != null) {
                                                                                                                                            id = R.id.topContainer;
                                                                                                                                            FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.topContainer);
                                                                                                                                            if (topContainer != null) {
                                                                                                                                                id = R.id.upgrade_notice_no_show_again;
                                                                                                                                                TextView upgradeNoticeNoShowAgain = (TextView) ViewBindings.findChildViewById(rootView, R.id.upgrade_notice_no_show_again);
                                                                                                                                                if (upgradeNoticeNoShowAgain != null) {
                                                                                                                                                    id = R.id.upgrade_notice_remind_later;
                                                                                                                                                    TextView upgradeNoticeRemindLater = (TextView) ViewBindings.findChildViewById(rootView, R.id.upgrade_notice_remind_later);
                                                                                                                                                    if (upgradeNoticeRemindLater != null) {
                                                                                                                                                        // The deepest point of the nest, reached only after
                                                                                                                                                        // all thirty-six lookups return non-null. The root
                                                                                                                                                        // is passed twice, as the private rootView and as
                                                                                                                                                        // the public coordinatorlayout, so both refer to one
                                                                                                                                                        // object.
                                                                                                                                                        return new FragmentGrillThermometerPdpBinding(coordinatorlayout, ambientContainer, battery, bottomLeft, bottomLeft2, bottomRight, bottomRight2, center, coordinatorlayout, errorContainer, gasGrillTankUpgradeNoticeView, mainTemp, noAmbientContainer, binding_offline, online, propaneLevelValue, propaneView, scale, scale1, scale2, scale3, scale4, scrollView, settings, showingTitle, tankBattery, tankNoticeText, temp1, temp2, temp3, temp4, title1, title2, title3, title4, topContainer, upgradeNoticeNoShowAgain, upgradeNoticeRemindLater);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the integer ID into
        // its package:type/entry name; a missing bottomLeft, for example, gives a name ending in
        // id/bottomLeft. If the ID is not a known resource, getResourceName throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout that lacks a required view fails at bind time with that
        // view's name, and no binding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
