/*
 * Holds typed references to the views that the activity_air_purifier layout must contain, so
 * screen code reads fields instead of searching the tree itself. Either inflate overload builds
 * the view tree from that layout and hands its root to bind. bind looks up each required id
 * beneath the root in a fixed order and passes the results to the private constructor only when
 * every lookup succeeds. The first id that is not found ends the lookup with an exception naming
 * it. The nested offline screen is kept as its own OfflineScreenBinding rather than as separate
 * view fields, and all fields are final, so one binding always reflects one inflated tree.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.futured.donut.DonutProgressView;

import com.github.mikephil.charting.charts.LineChart;
import com.sylenia.kscontrol.CircleView;
import com.sylenia.kscontrol.R;

/**
 * Instances come only from bind, because the constructor is private and bind is its only caller. A
 * caller holding a binding therefore has every field set to a view from a single tree. Implements
 * ViewBinding, whose one required method is getRoot.
 */
public final class ActivityAirPurifierBinding implements ViewBinding {
    public final TextView AQTv;

    public final LinearLayout AQll;

    public final TextView aqTv1;

    /**
     * Bound from R.id.aw_logo; several fields are camel-case forms of underscored ids, and bind
     * must use the id while the constructor uses the field name.
     */
    public final ImageView awLogo;

    /**
     * A line chart from the MPAndroidChart library, bound from R.id.chartRef; chartRef1 is a
     * separate chart found under its own id.
     */
    public final LineChart chartRef;

    public final LineChart chartRef1;

    /**
     * Typed as ImageButton, so the view under R.id.childLockBtn must be that class or a subclass,
     * or the assignment in bind fails with ClassCastException.
     */
    public final ImageButton childLockBtn;

    public final LinearLayout childLockRL;

    public final TextView childLockTv;

    public final TextView city;

    /**
     * Typed as plain View, so a view of any class under R.id.cl_seperator_v satisfies the lookup.
     */
    public final View clSeperatorV;

    /**
     * Not found by id: bind casts the root view itself, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final CoordinatorLayout coordinatorlayout;

    public final TextView currentWTV;

    /**
     * From the app.futured.donut library, bound from R.id.donut_view; donutView1 comes from
     * R.id.donut_view1 and is a distinct view.
     */
    public final DonutProgressView donutView;

    public final DonutProgressView donutView1;

    public final TextView enableDisableClTv;

    public final TextView energyAverageValue;

    public final LinearLayout energyUsageView;

    public final LinearLayout errorContainer;

    public final LinearLayout fanSpeedLL;

    public final LinearLayout filterLifeLL;

    /**
     * Filled from the local fltTv in bind; the constructor matches arguments by position, not by
     * name, so only their order links the two.
     */
    public final TextView filterLifeTv;

    public final TextView iaQProgressTV;

    public final TextView iaqTV;

    /**
     * Typed as plain View, so any view class under R.id.iaqView is accepted.
     */
    public final View iaqView;

    public final TextView indoorAQ;

    public final LinearLayout indoorAQll;

    public final LinearLayout indoorAQll1;

    public final LinearLayout indoorAQll11;

    public final LinearLayout indoorAQll111;

    public final LinearLayout indoorAirQView1;

    public final TextView indoorHumidityTv;

    public final TextView indoorTempTV;

    public final ImageView mode1Iv;

    public final TextView mode1TV;

    public final ImageView mode2Iv;

    public final TextView mode2TV;

    public final ImageView mode3Iv;

    public final TextView mode3TV;

    public final LinearLayout modeLL;

    public final LinearLayout modeLL1;

    public final LinearLayout modeLL2;

    public final LinearLayout modeLL3;

    public final RelativeLayout offStateRL;

    public final TextView offStateTv;

    /**
     * A nested binding, not a view: bind finds the view under R.id.offlineView and wraps it with
     * OfflineScreenBinding.bind. The offline screen's children are reached through this object,
     * and no field keeps the offlineView itself.
     */
    @NonNull
    public final OfflineScreenBinding offlineOld;

    public final ImageButton onOffBtn;

    public final LinearLayout online;

    public final RelativeLayout pdpActionBar;

    public final TextView pmTv;

    public final TextView pmTv1;

    public final TextView pmTv2;

    public final TextView pmTv3;

    public final TextView pmTv4;

    public final TextView productName;

    public final ImageView racBackButton;

    public final ImageView racMoreIcon;

    public final RelativeLayout scheduleApRl;

    public final TextView scheduleApStatusTv;

    public final TextView scheduleApTv;

    public final NestedScrollView scrollView;

    public final SeekBar seekbar;

    /**
     * Uses the project's CircleView class, so the view under R.id.semiCircleIv must be of that
     * class for the assignment in bind to succeed.
     */
    public final CircleView semiCircleIv;

    public final ProgressBar spb;

    public final LinearLayout timerLessHourView;

    public final ImageView todayIcon;

    public final TextView todayTemp;

    public final LinearLayout viewFanSpeed;

    public final LinearLayout weatherLL;

    /**
     * Root of the bound tree, exposed through getRoot; bind passes the same CoordinatorLayout here
     * and to the coordinatorlayout field.
     */
    private final CoordinatorLayout rootView;

    /**
     * Only assigns and does no lookup or null check, so it relies on bind to pass views that were
     * all found. Parameters are positional and many share the TextView or LinearLayout type.
     * Reordering this list or the argument list in bind therefore still compiles but wires fields
     * to the wrong views, so the two lists must change together.
     */
    private ActivityAirPurifierBinding(CoordinatorLayout rootView, TextView AQTv, LinearLayout AQll, TextView aqTv1,
            ImageView awLogo,
            LineChart chartRef, LineChart chartRef1, ImageButton childLockBtn, LinearLayout childLockRL,
            TextView childLockTv, TextView city, View clSeperatorV, CoordinatorLayout coordinatorlayout,
            TextView currentWTV, DonutProgressView donutView, DonutProgressView donutView1, TextView enableDisableClTv,
            TextView energyAverageValue, LinearLayout energyUsageView, LinearLayout errorContainer,
            LinearLayout fanSpeedLL, LinearLayout filterLifeLL, TextView filterLifeTv, TextView iaQProgressTV,
            TextView iaqTV, View iaqView, TextView indoorAQ, LinearLayout indoorAQll, LinearLayout indoorAQll1,
            LinearLayout indoorAQll11, LinearLayout indoorAQll111, LinearLayout indoorAirQView1,
            TextView indoorHumidityTv, TextView indoorTempTV, ImageView mode1Iv, TextView mode1TV, ImageView mode2Iv,
            TextView mode2TV, ImageView mode3Iv, TextView mode3TV, LinearLayout modeLL, LinearLayout modeLL1,
            LinearLayout modeLL2, LinearLayout modeLL3, RelativeLayout offStateRL, TextView offStateTv,
            OfflineScreenBinding offlineOld, ImageButton onOffBtn, LinearLayout online, RelativeLayout pdpActionBar,
            TextView pmTv, TextView pmTv1, TextView pmTv2, TextView pmTv3, TextView pmTv4, TextView productName,
            ImageView racBackButton, ImageView racMoreIcon, RelativeLayout scheduleApRl, TextView scheduleApStatusTv,
            TextView scheduleApTv, NestedScrollView scrollView, SeekBar seekbar, CircleView semiCircleIv, ProgressBar spb,
            LinearLayout timerLessHourView, ImageView todayIcon, TextView todayTemp, LinearLayout viewFanSpeed,
            LinearLayout weatherLL)  {
        // Each parameter lands in the field of the same name; the order of these assignments has
        // no effect.
        this.rootView = rootView; this.AQTv = AQTv; this.AQll = AQll; this.aqTv1 = aqTv1;
        this.awLogo = awLogo; this.chartRef = chartRef; this.chartRef1 = chartRef1;
        this.childLockBtn = childLockBtn; this.childLockRL = childLockRL; this.childLockTv = childLockTv;
        this.city = city; this.clSeperatorV = clSeperatorV; this.coordinatorlayout = coordinatorlayout;
        this.currentWTV = currentWTV; this.donutView = donutView; this.donutView1 = donutView1;
        this.enableDisableClTv = enableDisableClTv; this.energyAverageValue = energyAverageValue;
        this.energyUsageView = energyUsageView; this.errorContainer = errorContainer;
        this.fanSpeedLL = fanSpeedLL; this.filterLifeLL = filterLifeLL; this.filterLifeTv = filterLifeTv;
        this.iaQProgressTV = iaQProgressTV; this.iaqTV = iaqTV; this.iaqView = iaqView;
        this.indoorAQ = indoorAQ; this.indoorAQll = indoorAQll; this.indoorAQll1 = indoorAQll1;
        this.indoorAQll11 = indoorAQll11; this.indoorAQll111 = indoorAQll111;
        this.indoorAirQView1 = indoorAirQView1; this.indoorHumidityTv = indoorHumidityTv;
        this.indoorTempTV = indoorTempTV; this.mode1Iv = mode1Iv; this.mode1TV = mode1TV;
        this.mode2Iv = mode2Iv; this.mode2TV = mode2TV; this.mode3Iv = mode3Iv; this.mode3TV = mode3TV;
        this.modeLL = modeLL; this.modeLL1 = modeLL1; this.modeLL2 = modeLL2; this.modeLL3 = modeLL3;
        this.offStateRL = offStateRL; this.offStateTv = offStateTv; this.offlineOld = offlineOld;
        this.onOffBtn = onOffBtn; this.online = online; this.pdpActionBar = pdpActionBar;
        this.pmTv = pmTv; this.pmTv1 = pmTv1; this.pmTv2 = pmTv2; this.pmTv3 = pmTv3; this.pmTv4 = pmTv4;
        this.productName = productName; this.racBackButton = racBackButton; this.racMoreIcon = racMoreIcon;
        this.scheduleApRl = scheduleApRl; this.scheduleApStatusTv = scheduleApStatusTv;
        this.scheduleApTv = scheduleApTv; this.scrollView = scrollView; this.seekbar = seekbar;
        this.semiCircleIv = semiCircleIv; this.spb = spb; this.timerLessHourView = timerLessHourView;
        this.todayIcon = todayIcon; this.todayTemp = todayTemp; this.viewFanSpeed = viewFanSpeed;
        this.weatherLL = weatherLL;
    }

    /**
     * Returns the CoordinatorLayout root; the covariant return type narrows ViewBinding's View, so
     * callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params, and nothing
     * is attached; this is exactly the three-argument overload with null and false.
     */
    @NonNull
    public static ActivityAirPurifierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static ActivityAirPurifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, yet passes parent so it is used to build the
        // root's layout params from its layout_ attributes. With attachToRoot true, LayoutInflater
        // returns the parent instead of the layout root, and bind would then search and cast the
        // wrong view. Attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_air_purifier, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call on null throws
            // NullPointerException before any binding happens.
            parent.addView(root);
        }
        // Binds the inflated root whether or not it was attached, so a bind failure can leave an
        // attached view with no binding returned.
        return bind(root);
    }

    /**
     * Accepts any view tree, not only one from inflate. The root must be a CoordinatorLayout, and
     * every id listed below must resolve under it to a view of the declared type.
     */
    @NonNull
    public static ActivityAirPurifierBinding bind(@NonNull View rootView) {

        // <editor-fold defaultstate="collapsed" desc="Automatically generated ViewBinding code.">
        int id;
        // Every lookup writes its resource id into id before searching, so when a null check
        // breaks out of this labeled block, id still holds the id that was not found. Leaving the
        // block is possible only through break, since its last statement returns.
        missingId: {
            id = R.id.AQTv;
            // The generic return type is inferred from the declared local type. A view of another
            // class under this id therefore fails with ClassCastException here rather than
            // returning null. The local name differs in case from the field AQTv; the value
            // reaches that field by constructor position.
            TextView aQTv = ViewBindings.findChildViewById(rootView, id);
            if (aQTv == null) { break missingId; }

            id = R.id.AQll;
            LinearLayout aQll = ViewBindings.findChildViewById(rootView, id);
            if (aQll == null) { break missingId; }

            id = R.id.aqTv1;
            TextView aqTv1 = ViewBindings.findChildViewById(rootView, id);
            if (aqTv1 == null) { break missingId; }

            id = R.id.aw_logo;
            ImageView awLogo = ViewBindings.findChildViewById(rootView, id);
            if (awLogo == null) { break missingId; }

            id = R.id.chartRef;
            LineChart chartRef = ViewBindings.findChildViewById(rootView, id);
            if (chartRef == null) { break missingId; }

            id = R.id.chartRef1;
            LineChart chartRef1 = ViewBindings.findChildViewById(rootView, id);
            if (chartRef1 == null) { break missingId; }

            id = R.id.childLockBtn;
            ImageButton childLockBtn = ViewBindings.findChildViewById(rootView, id);
            if (childLockBtn == null) { break missingId; }

            id = R.id.childLockRL;
            LinearLayout childLockRL = ViewBindings.findChildViewById(rootView, id);
            if (childLockRL == null) { break missingId; }

            id = R.id.childLockTv;
            TextView childLockTv = ViewBindings.findChildViewById(rootView, id);
            if (childLockTv == null) { break missingId; }

            // Example: if the layout has no view with R.id.city, the ten earlier lookups succeed,
            // id becomes R.id.city, and this check breaks out with that id for the message below.
            id = R.id.city;
            TextView city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) { break missingId; }

            id = R.id.cl_seperator_v;
            View clSeperatorV = ViewBindings.findChildViewById(rootView, id);
            if (clSeperatorV == null) { break missingId; }

            // No lookup: the root itself is the coordinator. A root of another class throws
            // ClassCastException here. Because this step follows the first eleven lookups, a
            // missing id among those is reported first.
            CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

            id = R.id.currentWTV;
            TextView currentWTV = ViewBindings.findChildViewById(rootView, id);
            if (currentWTV == null) { break missingId; }

            id = R.id.donut_view;
            DonutProgressView donutView = ViewBindings.findChildViewById(rootView, id);
            if (donutView == null) { break missingId; }

            id = R.id.donut_view1;
            DonutProgressView donutView1 = ViewBindings.findChildViewById(rootView, id);
            if (donutView1 == null) { break missingId; }

            id = R.id.enableDisableClTv;
            TextView enableDisableClTv = ViewBindings.findChildViewById(rootView, id);
            if (enableDisableClTv == null) { break missingId; }

            id = R.id.energyAverageValue;
            TextView energyAverageValue = ViewBindings.findChildViewById(rootView, id);
            if (energyAverageValue == null) { break missingId; }

            id = R.id.energyUsageView;
            LinearLayout energyUsageView = ViewBindings.findChildViewById(rootView, id);
            if (energyUsageView == null) { break missingId; }

            id = R.id.errorContainer;
            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) { break missingId; }

            id = R.id.fanSpeedLL;
            LinearLayout fanSpeedLL = ViewBindings.findChildViewById(rootView, id);
            if (fanSpeedLL == null) { break missingId; }

            id = R.id.filterLifeLL;
            LinearLayout filterLifeLL = ViewBindings.findChildViewById(rootView, id);
            if (filterLifeLL == null) { break missingId; }

            id = R.id.filterLifeTv;
            TextView fltTv = ViewBindings.findChildViewById(rootView, id);
            if (fltTv == null) { break missingId; }

            id = R.id.iaQProgressTV;
            TextView iaQProgressTV = ViewBindings.findChildViewById(rootView, id);
            if (iaQProgressTV == null) { break missingId; }

            id = R.id.iaqTV;
            TextView iaqTV = ViewBindings.findChildViewById(rootView, id);
            if (iaqTV == null) { break missingId; }

            id = R.id.iaqView;
            View iaqView = ViewBindings.findChildViewById(rootView, id);
            if (iaqView == null) { break missingId; }

            id = R.id.indoorAQ;
            TextView indoorAQ = ViewBindings.findChildViewById(rootView, id);
            if (indoorAQ == null) { break missingId; }

            id = R.id.indoorAQll;
            LinearLayout indoorAQll = ViewBindings.findChildViewById(rootView, id);
            if (indoorAQll == null) { break missingId; }

            id = R.id.indoorAQll1;
            LinearLayout indoorAQll1 = ViewBindings.findChildViewById(rootView, id);
            if (indoorAQll1 == null) { break missingId; }

            id = R.id.indoorAQll11;
            LinearLayout indoorAQll11 = ViewBindings.findChildViewById(rootView, id);
            if (indoorAQll11 == null) { break missingId; }

            id = R.id.indoorAQll111;
            LinearLayout indoorAQll111 = ViewBindings.findChildViewById(rootView, id);
            if (indoorAQll111 == null) { break missingId; }

            id = R.id.indoorAirQView1;
            LinearLayout indoorAirQView1 = ViewBindings.findChildViewById(rootView, id);
            if (indoorAirQView1 == null) { break missingId; }

            id = R.id.indoorHumidityTv;
            TextView indoorHumidityTv = ViewBindings.findChildViewById(rootView, id);
            if (indoorHumidityTv == null) { break missingId; }

            id = R.id.indoorTempTV;
            TextView indoorTempTV = ViewBindings.findChildViewById(rootView, id);
            if (indoorTempTV == null) { break missingId; }

            id = R.id.mode1Iv;
            ImageView mode1Iv = ViewBindings.findChildViewById(rootView, id);
            if (mode1Iv == null) { break missingId; }

            id = R.id.mode1TV;
            TextView mode1TV = ViewBindings.findChildViewById(rootView, id);
            if (mode1TV == null) { break missingId; }

            id = R.id.mode2Iv;
            ImageView mode2Iv = ViewBindings.findChildViewById(rootView, id);
            if (mode2Iv == null) { break missingId; }

            id = R.id.mode2TV;
            TextView mode2TV = ViewBindings.findChildViewById(rootView, id);
            if (mode2TV == null) { break missingId; }

            id = R.id.mode3Iv;
            ImageView mode3Iv = ViewBindings.findChildViewById(rootView, id);
            if (mode3Iv == null) { break missingId; }

            id = R.id.mode3TV;
            TextView mode3TV = ViewBindings.findChildViewById(rootView, id);
            if (mode3TV == null) { break missingId; }

            id = R.id.modeLL;
            LinearLayout modeLL = ViewBindings.findChildViewById(rootView, id);
            if (modeLL == null) { break missingId; }

            id = R.id.modeLL1;
            LinearLayout modeLL1 = ViewBindings.findChildViewById(rootView, id);
            if (modeLL1 == null) { break missingId; }

            id = R.id.modeLL2;
            LinearLayout modeLL2 = ViewBindings.findChildViewById(rootView, id);
            if (modeLL2 == null) { break missingId; }

            id = R.id.modeLL3;
            LinearLayout modeLL3 = ViewBindings.findChildViewById(rootView, id);
            if (modeLL3 == null) { break missingId; }

            id = R.id.offStateRL;
            RelativeLayout offStateRL = ViewBindings.findChildViewById(rootView, id);
            if (offStateRL == null) { break missingId; }

            id = R.id.offStateTv;
            TextView offStateTv = ViewBindings.findChildViewById(rootView, id);
            if (offStateTv == null) { break missingId; }

            // Looked up as plain View because only the nested binding keeps it; its own type is
            // not checked here.
            id = R.id.offlineView;
            View offlineView = ViewBindings.findChildViewById(rootView, id);
            if (offlineView == null) { break missingId; }
            // Runs only after the view is found, so OfflineScreenBinding.bind is never handed null
            // from this method.
            OfflineScreenBinding offlineOld = OfflineScreenBinding.bind(offlineView);

            id = R.id.onOffBtn;
            ImageButton onOffBtn = ViewBindings.findChildViewById(rootView, id);
            if (onOffBtn == null) { break missingId; }

            id = R.id.online;
            LinearLayout online = ViewBindings.findChildViewById(rootView, id);
            if (online == null) { break missingId; }

            // The underscored id maps to the camel-case field pdpActionBar.
            id = R.id.pdp_action_bar;
            RelativeLayout pdpActionBar = ViewBindings.findChildViewById(rootView, id);
            if (pdpActionBar == null) { break missingId; }

            id = R.id.pmTv;
            TextView pmTv = ViewBindings.findChildViewById(rootView, id);
            if (pmTv == null) { break missingId; }

            id = R.id.pmTv1;
            TextView pmTv1 = ViewBindings.findChildViewById(rootView, id);
            if (pmTv1 == null) { break missingId; }

            id = R.id.pmTv2;
            TextView pmTv2 = ViewBindings.findChildViewById(rootView, id);
            if (pmTv2 == null) { break missingId; }

            id = R.id.pmTv3;
            TextView pmTv3 = ViewBindings.findChildViewById(rootView, id);
            if (pmTv3 == null) { break missingId; }

            id = R.id.pmTv4;
            TextView pmTv4 = ViewBindings.findChildViewById(rootView, id);
            if (pmTv4 == null) { break missingId; }

            id = R.id.productName;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) { break missingId; }

            id = R.id.rac_back_button;
            ImageView racBackButton = ViewBindings.findChildViewById(rootView, id);
            if (racBackButton == null) { break missingId; }

            id = R.id.rac_more_icon;
            ImageView racMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (racMoreIcon == null) { break missingId; }

            id = R.id.scheduleApRl;
            RelativeLayout scheduleApRl = ViewBindings.findChildViewById(rootView, id);
            if (scheduleApRl == null) { break missingId; }

            id = R.id.scheduleApStatusTv;
            TextView scheduleApStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (scheduleApStatusTv == null) { break missingId; }

            id = R.id.scheduleApTv;
            TextView scheduleApTv = ViewBindings.findChildViewById(rootView, id);
            if (scheduleApTv == null) { break missingId; }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) { break missingId; }

            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) { break missingId; }

            id = R.id.semiCircleIv;
            CircleView semiCircleIv = ViewBindings.findChildViewById(rootView, id);
            if (semiCircleIv == null) { break missingId; }

            id = R.id.spb;
            ProgressBar spb = ViewBindings.findChildViewById(rootView, id);
            if (spb == null) { break missingId; }

            id = R.id.timer_less_hour_view;
            LinearLayout timerLessHourView = ViewBindings.findChildViewById(rootView, id);
            if (timerLessHourView == null) { break missingId; }

            id = R.id.todayIcon;
            ImageView todayIcon = ViewBindings.findChildViewById(rootView, id);
            if (todayIcon == null) { break missingId; }

            id = R.id.todayTemp;
            TextView todayTemp = ViewBindings.findChildViewById(rootView, id);
            if (todayTemp == null) { break missingId; }

            id = R.id.viewFanSpeed;
            LinearLayout viewFanSpeed = ViewBindings.findChildViewById(rootView, id);
            if (viewFanSpeed == null) { break missingId; }

            // Last required lookup; reaching the return below means every id above was found.
            id = R.id.weatherLL;
            LinearLayout weatherLL = ViewBindings.findChildViewById(rootView, id);
            if (weatherLL == null) { break missingId; }

            // coordinatorlayout is passed twice, once as rootView and once for the public field,
            // so both always refer to the same object. Arguments must keep the constructor's
            // parameter order.
            return new ActivityAirPurifierBinding(coordinatorlayout, aQTv, aQll, aqTv1, awLogo, chartRef, chartRef1,
                    childLockBtn,
                    childLockRL, childLockTv, city, clSeperatorV, coordinatorlayout, currentWTV, donutView, donutView1,
                    enableDisableClTv, energyAverageValue, energyUsageView, errorContainer, fanSpeedLL, filterLifeLL,
                    fltTv, iaQProgressTV, iaqTV, iaqView, indoorAQ, indoorAQll, indoorAQll1, indoorAQll11,
                    indoorAQll111, indoorAirQView1, indoorHumidityTv, indoorTempTV, mode1Iv, mode1TV, mode2Iv,
                    mode2TV, mode3Iv, mode3TV, modeLL, modeLL1, modeLL2, modeLL3, offStateRL, offStateTv,
                    offlineOld, onOffBtn, online, pdpActionBar, pmTv, pmTv1, pmTv2, pmTv3, pmTv4, productName,
                    racBackButton, racMoreIcon, scheduleApRl, scheduleApStatusTv, scheduleApTv, scrollView, seekbar,
                    semiCircleIv, spb, timerLessHourView, todayIcon, todayTemp, viewFanSpeed, weatherLL) ;
        }
        // Reached only via break from the block above. getResourceName turns the numeric id into a
        // full name of the form package:type/entry, for example one ending in id/city, so the
        // message names the layout id instead of a number. The String reuses the label's name,
        // which compiles because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so inflate and other callers need no throws clause. A layout
        // missing any required id fails as soon as bind runs, not later when a field is first
        // used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // </editor-fold>
    }
}
