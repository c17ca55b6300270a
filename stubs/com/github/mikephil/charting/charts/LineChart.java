/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart, used by this
 * project's build. Draws each data set as a polyline (optionally dashed and filled), x labels
 * and y-axis min/max labels; animateY grows the lines from the bottom. No touch handling.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;
import java.util.Locale;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend is kept for its settings but never drawn, while the library draws one for the
     * data sets by default.
     */
    private final Legend legend = new Legend();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    private final float density;

    private LineData data;
    private String description = "";
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float phaseY = 1f;
    private ValueAnimator animator;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics()));
        framePaint.setStrokeWidth(density);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Stored only; the description text is not drawn. */
    public void setDescription(String desc) {
        // The library draws this text in the lower right corner of the chart.
        description = desc;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    // Touch flags are stored only: the stand-in has no gestures.
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** No touch tracking exists here, so there is nothing to reset. */
    public void resetTracking() {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Grows the lines from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the library draws a no-data message; this view stays blank.
        if (data == null) {
            return;
        }
        List<String> xVals = data.getXVals();
        List<ILineDataSet> sets = data.getDataSets();

        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int maxIndex = 0;
        for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
                maxIndex = Math.max(maxIndex, e.getXIndex());
            }
        }
        if (min > max) {
            return; // no entries at all
        }
        if (min == max) {
            min -= 1f;
            max += 1f;
        }

        String minLabel = format(min);
        String maxLabel = format(max);
        float gap = 4f * density;
        float textHeight = textPaint.descent() - textPaint.ascent();
        float yLabelWidth = Math.max(textPaint.measureText(minLabel), textPaint.measureText(maxLabel)) + gap;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;

        float left = getPaddingLeft() + (axisLeft.isEnabled() ? yLabelWidth : 0f);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yLabelWidth : 0f);
        float top = getPaddingTop() + textHeight / 2f + (xOnTop ? textHeight + gap : 0f);
        float bottom = getHeight() - getPaddingBottom() - textHeight / 2f - (xOnTop ? 0f : textHeight + gap);
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, framePaint);
        }
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GRAY);
        if (drawBorders) {
            canvas.drawRect(left, top, right, bottom, framePaint);
        }

        int span = Math.max(1, Math.max(xVals.size(), maxIndex + 1) - 1);
        float xStep = (right - left) / span;
        float range = max - min;
        // Each set is drawn as a line and optional fill only; the library by default also draws a
        // circle and the value text at every entry, and grid lines for both axes.
        for (ILineDataSet set : sets) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            linePath.reset();
            float firstX = 0f;
            float lastX = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + e.getXIndex() * xStep;
                float y = bottom - (e.getVal() - min) / range * (bottom - top) * phaseY;
                if (i == 0) {
                    linePath.moveTo(x, y);
                    firstX = x;
                } else {
                    linePath.lineTo(x, y);
                }
                lastX = x;
            }
            if (set.isDrawFilledEnabled() && set.getFillAlpha() > 0 && count > 1) {
                fillPath.set(linePath);
                fillPath.lineTo(lastX, bottom);
                fillPath.lineTo(firstX, bottom);
                fillPath.close();
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fillPath, fillPaint);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            float[] dash = set.getDashIntervals();
            linePaint.setPathEffect(dash == null ? null : new DashPathEffect(
                    new float[] {dash[0] * density, dash[1] * density}, set.getDashPhase() * density));
            canvas.drawPath(linePath, linePaint);
        }

        drawXLabels(canvas, xVals, left, right, xOnTop ? top : bottom, xOnTop, xStep, gap);
        drawYAxis(canvas, axisLeft, left, top, bottom, minLabel, maxLabel, -gap, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, right, top, bottom, minLabel, maxLabel, gap, Paint.Align.LEFT);
    }

    private void drawXLabels(Canvas canvas, List<String> xVals, float left, float right, float lineY,
                             boolean onTop, float xStep, float gap) {
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, lineY, right, lineY, framePaint);
        }
        if (xVals.isEmpty()) {
            return;
        }
        float widest = 0f;
        for (String label : xVals) {
            widest = Math.max(widest, textPaint.measureText(label));
        }
        // Every (space + 1)th label, skipping more if they would overlap.
        int step = Math.max(xAxis.getSpaceBetweenLabels() + 1, (int) Math.ceil((widest + gap) / xStep));
        float baseline = onTop ? lineY - gap - textPaint.descent() : lineY + gap - textPaint.ascent();
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i += step) {
            canvas.drawText(xVals.get(i), left + i * xStep, baseline, textPaint);
        }
    }

    /**
     * Each y axis shows only the min and max of all data sets together; the library labels several
     * steps and gives each axis its own range for the sets that depend on it.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, float x, float top, float bottom,
                           String minLabel, String maxLabel, float offset, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, top, x, bottom, framePaint);
        }
        float centre = -(textPaint.ascent() + textPaint.descent()) / 2f;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        canvas.drawText(maxLabel, x + offset, top + centre, textPaint);
        canvas.drawText(minLabel, x + offset, bottom + centre, textPaint);
    }

    private static String format(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
