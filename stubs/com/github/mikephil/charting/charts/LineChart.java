// Stands in for MPAndroidChart's LineChart. The library's renderers are not rebuilt: this View keeps the data
// and the axes, and onDraw draws them simply - the enabled axes' lines and labels (through their value
// formatters, at "nice" steps near the label count), then each data set's line, points and icons.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean drawGridBackground;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the View's own touch handling runs here, so dragging, zooming and highlighting
        // never happen, unlike the library's chart.
        return touchEnabled && super.onTouchEvent(event);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    // Fits the axes to the data (the ends not set by hand).
    public void notifyDataSetChanged() {
        if (data == null || data.getXMin() > data.getXMax()) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        // Both y axes take the joint range of all sets, whereas the library gives each axis only
        // the range of the sets bound to it.
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn, where the library draws its no-data text.
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        float labelWidth = paint.measureText("000") + 4 * dp;
        // BOTH_SIDED and BOTTOM_INSIDE fall to the bottom, and TOP_INSIDE draws outside the
        // content, unlike the library, which draws labels on both sides or inside.
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float xSpace = xAxis.isEnabled() ? 3 * paint.getTextSize() : 0;
        RectF content = new RectF(
                getPaddingLeft() + 8 * dp + (axisLeft.isEnabled() ? labelWidth : 0),
                getPaddingTop() + 8 * dp + (xOnTop ? xSpace : 0),
                getWidth() - getPaddingRight() - 8 * dp - (axisRight.isEnabled() ? labelWidth : 0),
                getHeight() - getPaddingBottom() - 8 * dp - (xOnTop ? 0 : xSpace));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        paint.setStrokeWidth(dp);
        drawYAxis(canvas, axisLeft, content, content.left, Paint.Align.RIGHT, -4 * dp);
        drawYAxis(canvas, axisRight, content, content.right, Paint.Align.LEFT, 4 * dp);
        if (xAxis.isEnabled()) {
            float lineY = xOnTop ? content.top : content.bottom;
            float labelY = xOnTop ? content.top - paint.getTextSize() : content.bottom + 1.5f * paint.getTextSize();
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : axisValues(xAxis)) {
                float x = mapX(v, content);
                if (xAxis.isDrawGridLinesEnabled()) {
                    line(canvas, x, content.top, x, content.bottom, Color.LTGRAY);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, labelY);
                canvas.drawText(label(xAxis, v), x, labelY, paint);
                canvas.restore();
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                line(canvas, content.left, lineY, content.right, lineY, xAxis.getAxisLineColor());
            }
        }

        // Value text and fills are never drawn, whatever a set asks for, though the library draws
        // values by default and fills under a line once drawing the fill is switched on.
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(mapX(e.getX(), content), mapY(e.getY(), content));
                } else {
                    path.lineTo(mapX(e.getX(), content), mapY(e.getY(), content));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = mapX(e.getX(), content);
                float y = mapY(e.getY(), content);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleRadius() > 4) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 4 * dp, paint);
                }
                Drawable icon = e.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int w = icon.getIntrinsicWidth() / 2;
                    int h = icon.getIntrinsicHeight() / 2;
                    icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                    icon.draw(canvas);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, float lineX, Paint.Align align, float labelOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextAlign(align);
        for (float v : axisValues(axis)) {
            float y = mapY(v, content);
            if (axis.isDrawGridLinesEnabled()) {
                line(canvas, content.left, y, content.right, y, Color.LTGRAY);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            canvas.drawText(label(axis, v), lineX + labelOffset, y + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            line(canvas, lineX, content.top, lineX, content.bottom, axis.getAxisLineColor());
        }
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : String.valueOf(value);
    }

    // The label positions: a step of range / label count, rounded to one significant digit, from the first
    // multiple of it at or above the minimum up to the maximum.
    private static List<Float> axisValues(AxisBase axis) {
        List<Float> values = new ArrayList<>();
        double min = axis.getAxisMinimum();
        double max = axis.getAxisMaximum();
        double raw = (max - min) / axis.getLabelCount();
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return values;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.round(raw / magnitude) * magnitude;
        double first = Math.ceil(min / step) * step;
        for (int i = 0; first + i * step <= max + step * 1e-6; i++) {
            values.add((float) (first + i * step));
        }
        return values;
    }

    private float mapX(float x, RectF content) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float mapY(float y, RectF content) {
        // Every set is placed on the left axis's range, even when that axis is switched off, where
        // the library maps each set by the axis it depends on.
        return content.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }
}
