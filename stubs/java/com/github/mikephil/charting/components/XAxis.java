// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
