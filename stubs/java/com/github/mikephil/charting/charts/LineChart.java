// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain View drawing line charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws each data set as a polyline with axis labels from the axes' formatters. A tap selects the
 * entry nearest to the tapped x, refreshes the marker and tells the selection listener; tapping the
 * selected entry again clears the selection and calls onNothingSelected.
 */
public class LineChart extends View {

    /**
     * Labels sit at a fixed count of evenly spaced values; MPAndroidChart instead rounds its label
     * steps to tidy intervals.
     */
    private static final int X_LABEL_COUNT = 4;
    private static final int Y_LABEL_COUNT = 5;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private Description description = new Description();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private Highlight[] highlighted;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float padding;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        padding = 8 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Shows the given highlights, or none for null; the selection listener is not called.
     */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    public boolean valuesToHighlight() {
        return highlighted != null && highlighted.length > 0 && highlighted[0] != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        // Only a finger lift is handled here. MPAndroidChart's touch listener also drags, scales
        // and flings the chart.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || (valuesToHighlight() && isSame(h, highlighted[0]))) {
                highlighted = null;
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                Entry e = data.getEntryForHighlight(h);
                highlighted = new Highlight[]{h};
                if (marker != null) {
                    marker.refreshContent(e, h);
                }
                if (selectionListener != null) {
                    selectionListener.onValueSelected(e, h);
                }
            }
            invalidate();
        }
        return true;
    }

    /**
     * The entry whose x is nearest to the value at pixel x, over all data sets; null without
     * entries.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || data.getEntryCount() == 0) {
            return null;
        }
        calculateContent();
        float xMin = data.getXMin();
        // The y argument is ignored and only x decides the nearest entry, whereas MPAndroidChart's
        // highlighter also uses the touch y to choose between data sets.
        float xValue = xMin + (x - content.left) / content.width() * (data.getXMax() - xMin);
        Entry nearest = null;
        int nearestSet = -1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (nearest == null || Math.abs(e.getX() - xValue) < Math.abs(nearest.getX() - xValue)) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        Highlight h = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        h.setDraw(pixelX(nearest.getX()), pixelY(nearest.getY()));
        return h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, labelPaint);
            return;
        }
        calculateContent();
        drawAxisLabels(canvas);
        // Only plain polylines are drawn, while MPAndroidChart draws grid lines, a legend and
        // circles at the entries by default.
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) {
                    path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
                } else {
                    path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
                }
            }
            linePaint.setColor(set.getColor());
            canvas.drawPath(path, linePaint);
        }
        String text = description == null ? null : description.getText();
        if (text != null && !text.isEmpty()) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - padding - description.getXOffset(), getHeight() - padding, labelPaint);
        }
        if (marker != null && valuesToHighlight()) {
            for (Highlight h : highlighted) {
                Entry e = data.getEntryForHighlight(h);
                if (e == null) {
                    continue;
                }
                h.setDraw(pixelX(e.getX()), pixelY(e.getY()));
                marker.refreshContent(e, h);
                marker.draw(canvas, h.getDrawX(), h.getDrawY());
            }
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        if (xAxis.isEnabled()) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < X_LABEL_COUNT; i++) {
                float value = xMin + (xMax - xMin) * i / (X_LABEL_COUNT - 1);
                String label = xAxis.getValueFormatter().getAxisLabel(value, xAxis);
                canvas.drawText(label, pixelX(value), getHeight() - padding, labelPaint);
            }
        }
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
            if (axisLeft.isEnabled()) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                String label = axisLeft.getValueFormatter().getAxisLabel(value, axisLeft);
                canvas.drawText(label, content.left - padding / 2, pixelY(value), labelPaint);
            }
            if (axisRight.isEnabled()) {
                labelPaint.setTextAlign(Paint.Align.LEFT);
                String label = axisRight.getValueFormatter().getAxisLabel(value, axisRight);
                canvas.drawText(label, content.right + padding / 2, pixelY(value), labelPaint);
            }
        }
    }

    /**
     * The area the lines are drawn in: the view less room for the enabled axes' labels.
     */
    private void calculateContent() {
        float left = padding;
        float right = getWidth() - padding;
        float bottom = getHeight() - padding;
        if (axisLeft.isEnabled()) {
            left += widestYLabel(axisLeft) + padding / 2;
        }
        if (axisRight.isEnabled()) {
            right -= widestYLabel(axisRight) + padding / 2;
        }
        if (xAxis.isEnabled()) {
            bottom -= labelPaint.getTextSize() + padding / 2;
        }
        content.set(left, padding, Math.max(left + 1, right), Math.max(padding + 1, bottom));
    }

    private float widestYLabel(YAxis axis) {
        float min = labelPaint.measureText(axis.getValueFormatter().getAxisLabel(data.getYMin(), axis));
        float max = labelPaint.measureText(axis.getValueFormatter().getAxisLabel(data.getYMax(), axis));
        return Math.max(min, max);
    }

    private float pixelX(float x) {
        float xMin = data.getXMin();
        float range = data.getXMax() - xMin;
        return range == 0 ? content.centerX() : content.left + (x - xMin) / range * content.width();
    }

    private float pixelY(float y) {
        float yMin = data.getYMin();
        float range = data.getYMax() - yMin;
        return range == 0 ? content.centerY() : content.bottom - (y - yMin) / range * content.height();
    }

    private static boolean isSame(Highlight a, Highlight b) {
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getDataSetIndex() == b.getDataSetIndex();
    }
}
