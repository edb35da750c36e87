/*
 * Connects the views of the fragment_rac_pdp_new layout to typed final fields, so callers reach
 * each control without their own findViewById calls. A caller gets an instance from inflate, which
 * inflates the layout and passes the new root to bind, or calls bind directly on a root that is
 * already inflated. bind looks up 38 descendants by resource ID in the order the fields are
 * declared, casts the root itself to CoordinatorLayout, and wraps the offline_old view in a nested
 * OfflineScreenBinding. If any lookup returns null, no instance is built and a
 * NullPointerException names the first missing ID. Once built, the object only holds these final
 * references and keeps no other state.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.sylenia.kscontrol.R;

/**
 * Holds one final reference per required view. The constructor is private and called only from
 * bind, after each lookup has passed its null check, so no public field of a returned instance is
 * null.
 */
public final class FragmentRacPdpNewBinding implements ViewBinding {
    public final TextView autoReplenishmentStatus;
    public final TextView autoReplenishmentText;
    public final ImageView awLogo;
    /**
     * chartRef is the charting library's LineChart, so the view at chart_ref in the layout must be
     * that class. The generic lookup takes its type from the assigned variable, so any other view
     * class at that ID would throw ClassCastException inside bind.
     */
    public final LineChart chartRef;
    public final TextView city;
    /**
     * rootView backs getRoot and is the same object as coordinatorlayout, because bind passes the
     * one cast root for both constructor arguments.
     */
    private final CoordinatorLayout rootView;
    /**
     * Not looked up by ID: this is the bound root itself, so changes made through it apply to the
     * whole inflated hierarchy.
     */
    public final CoordinatorLayout coordinatorlayout;
    public final TextView energyAverageValue;
    public final LinearLayout energyUsageView;
    public final LinearLayout errorContainer;
    public final RadioButton fanHigh;
    public final RadioButton fanLow;
    public final RadioButton fanMedium;
    public final TextView mainTemp;
    public final RadioButton modeCool;
    public final RadioButton modeDry;
    public final RadioButton modeEnergySaver;
    public final RadioButton modeFanOnly;
    /**
     * A nested binding rather than a plain view: bind finds the view with ID offline_old and
     * passes it to OfflineScreenBinding.bind, and this field keeps the binding that call returns.
     */
    public final OfflineScreenBinding offlineOld;
    /**
     * The platform android.widget.Switch, not a library switch, so the view declared at on_off_btn
     * must be that class or a subclass of it for the typed lookup in bind to succeed.
     */
    public final Switch onOffBtn;
    public final LinearLayout online;
    public final RelativeLayout pdpActionBar;
    public final TextView productName;
    public final ImageView racBackButton;
    public final ImageView racMoreIcon;
    public final RadioGroup radioGroupFan;
    public final RadioGroup radioGroupMode;
    public final NestedScrollView scrollView;
    public final SeekBar seekBarAc;
    public final ImageView seekMinus;
    public final ImageView seekPlus;
    public final TextView setTempAc;
    /**
     * bind only finds this RecyclerView; nothing in this class gives it an adapter or a layout
     * manager.
     */
    public final RecyclerView settings;
    public final TextView today;
    public final ImageView todayIcon;
    public final TextView todayTemp;
    public final LinearLayout viewFanSpeed;
    public final RelativeLayout wddAutoReplinishView;
    public final TextView wddReplinishSheetInventoryCount;
    public final RelativeLayout wddReplinishSheetInventoryView;

    /**
     * Called only from bind, which has already null-checked every argument. It does no checks of
     * its own and only stores the references, with the same root object going to both rootView and
     * coordinatorlayout.
     */
    private FragmentRacPdpNewBinding(CoordinatorLayout rootView, TextView autoReplenishmentStatus, TextView autoReplenishmentText, ImageView awLogo, LineChart chartRef, TextView city, CoordinatorLayout coordinatorlayout, TextView energyAverageValue, LinearLayout energyUsageView, LinearLayout errorContainer, RadioButton fanHigh, RadioButton fanLow, RadioButton fanMedium, TextView mainTemp, RadioButton modeCool, RadioButton modeDry, RadioButton modeEnergySaver, RadioButton modeFanOnly, OfflineScreenBinding offlineOld, Switch onOffBtn, LinearLayout online, RelativeLayout pdpActionBar, TextView productName, ImageView racBackButton, ImageView racMoreIcon, RadioGroup radioGroupFan, RadioGroup radioGroupMode, NestedScrollView scrollView, SeekBar seekBarAc, ImageView seekMinus, ImageView seekPlus, TextView setTempAc, RecyclerView settings, TextView today, ImageView todayIcon, TextView todayTemp, LinearLayout viewFanSpeed, RelativeLayout wddAutoReplinishView, TextView wddReplinishSheetInventoryCount, RelativeLayout wddReplinishSheetInventoryView) {
        this.rootView = rootView;
        this.autoReplenishmentStatus = autoReplenishmentStatus;
        this.autoReplenishmentText = autoReplenishmentText;
        this.awLogo = awLogo;
        this.chartRef = chartRef;
        this.city = city;
        this.coordinatorlayout = coordinatorlayout;
        this.energyAverageValue = energyAverageValue;
        this.energyUsageView = energyUsageView;
        this.errorContainer = errorContainer;
        this.fanHigh = fanHigh;
        this.fanLow = fanLow;
        this.fanMedium = fanMedium;
        this.mainTemp = mainTemp;
        this.modeCool = modeCool;
        this.modeDry = modeDry;
        this.modeEnergySaver = modeEnergySaver;
        this.modeFanOnly = modeFanOnly;
        this.offlineOld = offlineOld;
        this.onOffBtn = onOffBtn;
        this.online = online;
        this.pdpActionBar = pdpActionBar;
        this.productName = productName;
        this.racBackButton = racBackButton;
        this.racMoreIcon = racMoreIcon;
        this.radioGroupFan = radioGroupFan;
        this.radioGroupMode = radioGroupMode;
        this.scrollView = scrollView;
        this.seekBarAc = seekBarAc;
        this.seekMinus = seekMinus;
        this.seekPlus = seekPlus;
        this.setTempAc = setTempAc;
        this.settings = settings;
        this.today = today;
        this.todayIcon = todayIcon;
        this.todayTemp = todayTemp;
        this.viewFanSpeed = viewFanSpeed;
        this.wddAutoReplinishView = wddAutoReplinishView;
        this.wddReplinishSheetInventoryCount = wddReplinishSheetInventoryCount;
        this.wddReplinishSheetInventoryView = wddReplinishSheetInventoryView;
    }

    /**
     * Returns the CoordinatorLayout that bind received and cast, narrowing the View return type of
     * ViewBinding.getRoot so callers need no cast.
     */
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and no attach. LayoutInflater then builds no layout params for the
     * root, so the caller must add the returned root to a container before it is shown.
     */
    public static FragmentRacPdpNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params for the inflated root even when attachToParent is false.
     * If attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException.
     */
    public static FragmentRacPdpNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return the parent
        // instead of the layout's own root, and bind would then search and cast the wrong view.
        // Attaching is done by hand just below.
        View root = inflater.inflate(R.layout.fragment_rac_pdp_new, parent, false);
        if (attachToParent) {
            // addView with no index appends the root as the parent's last child.
            parent.addView(root);
        }
        // Binding runs after the optional attach. If bind then throws for a missing view, the root
        // has already been added to parent and stays there, though no binding is returned.
        return bind(root);
    }

    /**
     * Works on any root, whether inflated here or elsewhere, provided it is a CoordinatorLayout
     * holding every required ID. Each lookup sits inside the previous one's null check, so the
     * first missing view ends the search. That branch's else stores the missing ID, and control
     * falls to the throw at the end.
     */
    public static FragmentRacPdpNewBinding bind(View rootView) {
        // Resource ID of the first view that was not found. It is set only on failure paths and
        // read only when the exception message is built.
        int id;
        // ViewBindings.findChildViewById searches the root's descendants for the ID and returns
        // null when nothing matches. The result is typed by the variable it is assigned to, so a
        // view of another class at that ID fails with ClassCastException rather than null.
        TextView autoReplenishmentStatus = ViewBindings.findChildViewById(rootView, R.id.auto_replenishment_status);
        if (autoReplenishmentStatus != null) {
            TextView autoReplenishmentText = ViewBindings.findChildViewById(rootView, R.id.auto_replenishment_text);
            if (autoReplenishmentText != null) {
                ImageView awLogo = ViewBindings.findChildViewById(rootView, R.id.aw_logo);
                if (awLogo != null) {
                    LineChart chartRef = ViewBindings.findChildViewById(rootView, R.id.chart_ref);
                    if (chartRef != null) {
                        TextView city = ViewBindings.findChildViewById(rootView, R.id.city);
                        if (city != null) {
                            // The root is not searched by ID but cast, so a root that is not a
                            // CoordinatorLayout throws ClassCastException here. The cast runs only
                            // after the first five lookups succeed. For example, a root missing
                            // city throws the NullPointerException for city before this cast is
                            // reached.
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                            TextView energyAverageValue = ViewBindings.findChildViewById(rootView, R.id.energy_average_value);
                            if (energyAverageValue != null) {
                                LinearLayout energyUsageView = ViewBindings.findChildViewById(rootView, R.id.energy_usage_view);
                                if (energyUsageView != null) {
                                    LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, R.id.error_container);
                                    if (errorContainer != null) {
                                        RadioButton fanHigh = ViewBindings.findChildViewById(rootView, R.id.fan_high);
                                        if (fanHigh != null) {
                                            RadioButton fanLow = ViewBindings.findChildViewById(rootView, R.id.fan_low);
                                            if (fanLow != null) {
                                                RadioButton fanMedium = ViewBindings.findChildViewById(rootView, R.id.fan_medium);
                                                if (fanMedium != null) {
                                                    TextView mainTemp = ViewBindings.findChildViewById(rootView, R.id.main_temp);
                                                    if (mainTemp != null) {
                                                        RadioButton modeCool = ViewBindings.findChildViewById(rootView, R.id.mode_cool);
                                                        if (modeCool != null) {
                                                            RadioButton modeDry = ViewBindings.findChildViewById(rootView, R.id.mode_dry);
                                                            if (modeDry != null) {
                                                                RadioButton modeEnergySaver = ViewBindings.findChildViewById(rootView, R.id.mode_energy_saver);
                                                                if (modeEnergySaver != null) {
                                                                    RadioButton modeFanOnly = ViewBindings.findChildViewById(rootView, R.id.mode_fan_only);
                                                                    if (modeFanOnly != null) {
                                                                        // Fetched as a plain View first, since only the
                                                                        // nested binding needs its children. A null here
                                                                        // fails with the offline_old ID before
                                                                        // OfflineScreenBinding.bind is ever called.
                                                                        View offlineOldView = ViewBindings.findChildViewById(rootView, R.id.offline_old);
                                                                        if (offlineOldView != null) {
                                                                            // The nested bind runs before on_off_btn and every
                                                                            // later ID are looked up, so anything it throws
                                                                            // surfaces ahead of checks for views further down
                                                                            // this chain.
                                                                            OfflineScreenBinding offlineOld = OfflineScreenBinding.bind(offlineOldView);
                                                                            Switch onOffBtn = ViewBindings.findChildViewById(rootView, R.id.on_off_btn);
                                                                            if (onOffBtn != null) {
                                                                                LinearLayout online = ViewBindings.findChildViewById(rootView, R.id.online);
                                                                                if (online != null) {
                                                                                    RelativeLayout pdpActionBar = ViewBindings.findChildViewById(rootView, R.id.pdp_action_bar);
                                                                                    if (pdpActionBar != null) {
                                                                                        TextView productName = ViewBindings.findChildViewById(rootView, R.id.product_name);
                                                                                        if (productName != null) {
                                                                                            ImageView racBackButton = ViewBindings.findChildViewById(rootView, R.id.rac_back_button);
                                                                                            if (racBackButton != null) {
                                                                                                ImageView racMoreIcon = ViewBindings.findChildViewById(rootView, R.id.rac_more_icon);
                                                                                                if (racMoreIcon != null) {
                                                                                                    RadioGroup radioGroupFan = ViewBindings.findChildViewById(rootView, R.id.radio_group_fan);
                                                                                                    if (radioGroupFan != null) {
                                                                                                        RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, R.id.radio_group_mode);
                                                                                                        if (radioGroupMode != null) {
                                                                                                            // The ID is written in camel case, R.id.scrollView,
                                                                                                            // unlike most IDs here. The lookup and its failure
                                                                                                            // branch must use exactly this name.
                                                                                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                                                            if (scrollView != null) {
                                                                                                                SeekBar seekBarAc = ViewBindings.findChildViewById(rootView, R.id.seek_bar_ac);
                                                                                                                if (seekBarAc != null) {
                                                                                                                    ImageView seekMinus = ViewBindings.findChildViewById(rootView, R.id.seek_minus);
                                                                                                                    if (seekMinus != null) {
                                                                                                                        ImageView seekPlus = ViewBindings.findChildViewById(rootView, R.id.seek_plus);
                                                                                                                        if (seekPlus != null) {
                                                                                                                            TextView setTempAc = ViewBindings.findChildViewById(rootView, R.id.set_temp_ac);
                                                                                                                            if (setTempAc != null) {
                                                                                                                                RecyclerView settings = ViewBindings.findChildViewById(rootView, R.id.settings);
                                                                                                                                if (settings != null) {
                                                                                                                                    TextView today = ViewBindings.findChildViewById(rootView, R.id.today);
                                                                                                                                    if (today != null) {
                                                                                                                                        ImageView todayIcon = ViewBindings.findChildViewById(rootView, R.id.today_icon);
                                                                                                                                        if (todayIcon != null) {
                                                                                                                                            TextView todayTemp = ViewBindings.findChildViewById(rootView, R.id.today_temp);
                                                                                                                                            if (todayTemp != null) {
                                                                                                                                                // viewFanSpeed is another camel-case ID. Like
                                                                                                                                                // scrollView it is used as it stands in both the
                                                                                                                                                // lookup and its else branch.
                                                                                                                                                LinearLayout viewFanSpeed = ViewBindings.findChildViewById(rootView, R.id.viewFanSpeed);
                                                                                                                                                if (viewFanSpeed != null) {
                                                                                                                                                    RelativeLayout wddAutoReplinishView = ViewBindings.findChildViewById(rootView, R.id.wdd_auto_replinish_view);
                                                                                                                                                    if (wddAutoReplinishView != null) {
                                                                                                                                                        TextView wddReplinishSheetInventoryCount = ViewBindings.findChildViewById(rootView, R.id.wdd_replinish_sheet_inventory_count);
                                                                                                                                                        if (wddReplinishSheetInventoryCount != null) {
                                                                                                                                                            RelativeLayout wddReplinishSheetInventoryView = ViewBindings.findChildViewById(rootView, R.id.wdd_replinish_sheet_inventory_view);
                                                                                                                                                            if (wddReplinishSheetInventoryView != null) {
                                                                                                                                                                // Reached only when all 38 lookups returned non-null
                                                                                                                                                                // views. coordinatorLayout appears twice because the
                                                                                                                                                                // constructor takes the root once for getRoot and
                                                                                                                                                                // once for the public coordinatorlayout field.
                                                                                                                                                                return new FragmentRacPdpNewBinding(coordinatorLayout, autoReplenishmentStatus, autoReplenishmentText, awLogo, chartRef, city, coordinatorLayout, energyAverageValue, energyUsageView, errorContainer, fanHigh, fanLow, fanMedium, mainTemp, modeCool, modeDry, modeEnergySaver, modeFanOnly, offlineOld, onOffBtn, online, pdpActionBar, productName, racBackButton, racMoreIcon, radioGroupFan, radioGroupMode, scrollView, seekBarAc, seekMinus, seekPlus, setTempAc, settings, today, todayIcon, todayTemp, viewFanSpeed, wddAutoReplinishView, wddReplinishSheetInventoryCount, wddReplinishSheetInventoryView);
                                                                                                                                                            }
                                                                                                                                                            // Reached when every view up to
                                                                                                                                                            // wdd_replinish_sheet_inventory_count was found but
                                                                                                                                                            // the last one was not. Like each else branch below,
                                                                                                                                                            // it only records the failing ID and falls through
                                                                                                                                                            // to the throw.
                                                                                                                                                            id = R.id.wdd_replinish_sheet_inventory_view;
                                                                                                                                                        } else {
                                                                                                                                                            id = R.id.wdd_replinish_sheet_inventory_count;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = R.id.wdd_auto_replinish_view;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    id = R.id.viewFanSpeed;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                id = R.id.today_temp;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            id = R.id.today_icon;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        id = R.id.today;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    id = R.id.settings;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = R.id.set_temp_ac;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = R.id.seek_plus;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        id = R.id.seek_minus;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = R.id.seek_bar_ac;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.scrollView;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.radio_group_mode;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.radio_group_fan;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.rac_more_icon;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.rac_back_button;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.product_name;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.pdp_action_bar;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.online;
                                                                                }
                                                                            } else {
                                                                                id = R.id.on_off_btn;
                                                                            }
                                                                        } else {
                                                                            // The offline_old container itself was missing. Any
                                                                            // failure inside OfflineScreenBinding.bind does not
                                                                            // reach this branch, because that call happens only
                                                                            // after the null check passes.
                                                                            id = R.id.offline_old;
                                                                        }
                                                                    } else {
                                                                        id = R.id.mode_fan_only;
                                                                    }
                                                                } else {
                                                                    id = R.id.mode_energy_saver;
                                                                }
                                                            } else {
                                                                id = R.id.mode_dry;
                                                            }
                                                        } else {
                                                            id = R.id.mode_cool;
                                                        }
                                                    } else {
                                                        id = R.id.main_temp;
                                                    }
                                                } else {
                                                    id = R.id.fan_medium;
                                                }
                                            } else {
                                                // Example trace: if fan_high is present and fan_low
                                                // is absent, control lands here, id becomes
                                                // R.id.fan_low, and no later ID such as fan_medium
                                                // or main_temp is checked.
                                                id = R.id.fan_low;
                                            }
                                        } else {
                                            id = R.id.fan_high;
                                        }
                                    } else {
                                        id = R.id.error_container;
                                    }
                                } else {
                                    id = R.id.energy_usage_view;
                                }
                            } else {
                                id = R.id.energy_average_value;
                            }
                        } else {
                            id = R.id.city;
                        }
                    } else {
                        id = R.id.chart_ref;
                    }
                } else {
                    id = R.id.aw_logo;
                }
            } else {
                id = R.id.auto_replenishment_text;
            }
        } else {
            // The very first lookup failed, so no other view was checked and the root has not yet
            // been cast.
            id = R.id.auto_replenishment_status;
        }
        // getResourceName turns the recorded ID into its package:type/entry name. For the fan_low
        // trace above, the message ends with the package name followed by ":id/fan_low". It is
        // thrown as a NullPointerException even though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
