package com.pelledex.gallery.lib.lockview.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PatternListener;

/**
 * Grid of dots the user joins by dragging to draw an unlock pattern (the patternlockview
 * library's PatternLockView). View modes: 0 correct, 1 auto draw, 2 wrong (drawn in red until the
 * next touch or clearPattern).
 */
public class PatternLockView extends View {
    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    /** One dot of the grid. */
    public static final class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private int dotCount = 3;
    private int dotNormalSize;
    private int dotSelectedSize;
    private int pathWidth;
    private boolean aspectRatioEnabled;
    private int aspectRatio;
    private int viewMode = CORRECT;
    private int dotAnimationDuration;
    private int pathEndAnimationDuration;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    private final List<PatternListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private boolean[][] selected = new boolean[3][3];
    private float touchX = -1, touchY = -1;
    private boolean drawing;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        pathWidth = (int) (3 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDotCount(int count) {
        dotCount = count;
        selected = new boolean[count][count];
        pattern.clear();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathWidth = width;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    /** 0 square, 1 width bias, 2 height bias (as in the library). */
    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = duration;
    }

    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = duration;
    }

    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        selected = new boolean[dotCount][dotCount];
        viewMode = CORRECT;
        drawing = false;
        invalidate();
        for (PatternListener l : listeners) {
            l.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) {
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        switch (aspectRatio) {
            case 0:
                w = h = Math.min(w, h);
                break;
            case 1:
                h = Math.min(w, h);
                break;
            default:
                w = Math.min(w, h);
                break;
        }
        setMeasuredDimension(w, h);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    private int colorForMode() {
        return viewMode == WRONG ? Color.RED : Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = colorForMode();
        if (!inStealthMode && !pattern.isEmpty()) {
            pathPaint.setColor(color);
            pathPaint.setStrokeWidth(pathWidth);
            Dot prev = null;
            for (Dot d : pattern) {
                if (prev != null) {
                    canvas.drawLine(centerX(prev.column), centerY(prev.row), centerX(d.column), centerY(d.row), pathPaint);
                }
                prev = d;
            }
            if (drawing && prev != null && touchX >= 0) {
                canvas.drawLine(centerX(prev.column), centerY(prev.row), touchX, touchY, pathPaint);
            }
        }
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                boolean on = selected[r][c] && !inStealthMode;
                dotPaint.setColor(on ? color : Color.WHITE);
                canvas.drawCircle(centerX(c), centerY(r), (on ? dotSelectedSize : dotNormalSize) / 2f, dotPaint);
            }
        }
    }

    private Dot hit(float x, float y) {
        int c = (int) ((x - getPaddingLeft()) / cellWidth());
        int r = (int) ((y - getPaddingTop()) / cellHeight());
        if (r < 0 || c < 0 || r >= dotCount || c >= dotCount || selected[r][c]) {
            return null;
        }
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        float dx = x - centerX(c);
        float dy = y - centerY(r);
        return dx * dx + dy * dy <= radius * radius ? new Dot(r, c) : null;
    }

    private void add(Dot dot) {
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> progress = getPattern();
        for (PatternListener l : listeners) {
            l.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                selected = new boolean[dotCount][dotCount];
                viewMode = CORRECT;
                drawing = true;
                for (PatternListener l : listeners) {
                    l.onStart();
                }
                Dot first = hit(x, y);
                if (first != null) {
                    add(first);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Dot dot = hit(x, y);
                if (dot != null) {
                    add(dot);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = getPattern();
                    for (PatternListener l : listeners) {
                        l.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                return true;
            default:
                return false;
        }
    }
}
