// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's description text.
package com.github.mikephil.charting.components;

/**
 * Text drawn at the chart's bottom right corner, moved left by the x offset.
 */
public class Description {

    private String text = "Description Label";
    private float xOffset = 5f;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }
}
