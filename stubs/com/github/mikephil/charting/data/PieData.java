// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

/** The data of a pie chart: one set of slices. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    /** The sum of the slices' values. */
    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSetByIndex(0);
        if (set != null) for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }
}
