/*
 * Stand-in for com.github.jorgecastillo.FillableLoader, used by this project's build. Draws an
 * SVG path outline and fills it from the bottom up to a percentage, animated by start().
 */
package com.github.jorgecastillo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FillableLoader extends View {

    private static final long FILL_DURATION_MS = 1500;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drawPath = new Path();
    private final RectF drawBounds = new RectF();

    private Path svgPath;
    private float percentage = 100f;
    private float progress;
    private ValueAnimator animator;

    public FillableLoader(Context context) {
        this(context, null);
    }

    public FillableLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours and stroke width are fixed here and the attributes go only to View, while the
     * library reads colours, durations and the original drawing size from its XML attributes.
     */
    public FillableLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        strokePaint.setColor(0xFF607D8B);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF00ACC1);
    }

    /** Parses SVG path data (M, L, C, Z, absolute or relative); throws on anything else. */
    public void setSvgPath(String svgPath) {
        this.svgPath = new SvgPathParser(svgPath).parse();
        fitPathToView();
        invalidate();
    }

    /** How full the shape ends up, 0 to 100. */
    public void setPercentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(100f, percentage));
        invalidate();
    }

    /** Stops any fill animation and empties the shape. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    /** Animates the fill from empty to the percentage. */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        // The library first traces the outline and then fills it; here the whole outline is drawn
        // from the start and only the fill animates, over a fixed 1.5 seconds.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FILL_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (svgPath != null) {
            fitPathToView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (svgPath == null) {
            return;
        }
        float level = percentage / 100f * progress;
        if (level > 0f) {
            // The fill edge here is a flat line; the library shapes it with a clipping transform,
            // such as waves or spikes.
            canvas.save();
            // Filling the path inside this rectangle is the path clipped to the fill height.
            canvas.clipRect(drawBounds.left, drawBounds.bottom - drawBounds.height() * level,
                    drawBounds.right, drawBounds.bottom);
            canvas.drawPath(drawPath, fillPaint);
            canvas.restore();
        }
        canvas.drawPath(drawPath, strokePaint);
    }

    /** Scales the parsed path into the padded view, keeping its aspect ratio, centred. */
    private void fitPathToView() {
        RectF src = new RectF();
        svgPath.computeBounds(src, true);
        float inset = strokePaint.getStrokeWidth();
        RectF dst = new RectF(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        svgPath.transform(matrix, drawPath);
        drawPath.computeBounds(drawBounds, true);
    }

    /** Reads SVG path data: commands M/m, L/l, C/c, Z/z, numbers split by spaces or commas. */
    static final class SvgPathParser {

        private final String s;
        private int i;

        SvgPathParser(String data) {
            s = data != null ? data : "";
        }

        Path parse() {
            Path path = new Path();
            float cx = 0f;
            float cy = 0f;
            float startX = 0f;
            float startY = 0f;
            char cmd = 0;
            while (true) {
                skipSeparators();
                if (i >= s.length()) {
                    return path;
                }
                char c = s.charAt(i);
                if (Character.isLetter(c)) {
                    cmd = c;
                    i++;
                } else if (cmd == 0) {
                    throw new IllegalArgumentException("Expected a path command at " + i + " in: " + s);
                }
                // Otherwise a new coordinate group repeats the current command.
                boolean rel = Character.isLowerCase(cmd);
                float ox = rel ? cx : 0f;
                float oy = rel ? cy : 0f;
                switch (Character.toUpperCase(cmd)) {
                    case 'M':
                        cx = ox + number();
                        cy = oy + number();
                        path.moveTo(cx, cy);
                        startX = cx;
                        startY = cy;
                        cmd = rel ? 'l' : 'L'; // further pairs are line-tos
                        break;
                    case 'L':
                        cx = ox + number();
                        cy = oy + number();
                        path.lineTo(cx, cy);
                        break;
                    case 'C':
                        float x1 = ox + number();
                        float y1 = oy + number();
                        float x2 = ox + number();
                        float y2 = oy + number();
                        cx = ox + number();
                        cy = oy + number();
                        path.cubicTo(x1, y1, x2, y2, cx, cy);
                        break;
                    case 'Z':
                        path.close();
                        cx = startX;
                        cy = startY;
                        cmd = 0; // Z takes no coordinates
                        break;
                    default:
                        throw new IllegalArgumentException("Unsupported path command '" + cmd + "' in: " + s);
                }
            }
        }

        private void skipSeparators() {
            while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',')) {
                i++;
            }
        }

        private float number() {
            skipSeparators();
            int start = i;
            boolean digits = false;
            boolean dot = false;
            for (; i < s.length(); i++) {
                char c = s.charAt(i);
                if ((c == '-' || c == '+') && i == start) {
                    continue;
                } else if (c == '.' && !dot) {
                    dot = true;
                } else if (c >= '0' && c <= '9') {
                    digits = true;
                } else {
                    break;
                }
            }
            if (!digits) {
                throw new IllegalArgumentException("Expected a number at " + start + " in: " + s);
            }
            return Float.parseFloat(s.substring(start, i));
        }
    }
}
