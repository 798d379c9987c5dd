// Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
