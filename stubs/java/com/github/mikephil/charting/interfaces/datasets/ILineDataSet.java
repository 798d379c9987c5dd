// Stand-in for MPAndroidChart (com.github.mikephil.charting): the line data set interface.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * What the chart reads from a line data set.
 */
public interface ILineDataSet {

    int getColor();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
