/*
 * Draws one segment of a timeline: a marker drawable with a line on each side, laid out either
 * horizontally or vertically. XML attributes supply the drawables, sizes, line mode and marker
 * placement. layoutMarkerAndLines turns these, together with the current size and padding, into
 * drawable bounds; it runs on measure, on size change and after each setter. onDraw then paints
 * what was laid out. The static getViewType classifies a list position as single, first, last or
 * middle.
 */
package com.pelledex.gallery.view.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Dimens;
import com.pelledex.gallery.R;

public class TimelineView extends View {
    private Drawable marker;
    private Drawable startLine;
    private Drawable endLine;
    /**
     * Preferred marker diameter in pixels; the diameter actually used is capped by the space
     * inside the padding.
     */
    private int markerSize;
    private int lineSize;
    /**
     * Defaults to 1 when unset, which selects vertical lines.
     */
    private int lineMode;
    /**
     * Gap in pixels between the marker's edge and the near end of each line.
     */
    private int linePadding;
    private boolean markerCentered;
    private boolean markerAtBottom;
    /**
     * Bounds last given to the marker; the line layout reads it for the marker's edges and center.
     */
    private Rect markerBounds;
    private Context context;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context is stored first because readAttributes uses it for dp conversion and
        // resource lookups.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.timeline_style);
        marker = array.getDrawable(4);
        startLine = array.getDrawable(0);
        endLine = array.getDrawable(0);
        // Defaults are 20dp for the marker and 2dp for the line, converted to pixels.
        markerSize = array.getDimensionPixelSize(7, Dimens.dpToPx(20.0F, context));
        lineSize = array.getDimensionPixelSize(3, Dimens.dpToPx(2.0F, context));
        lineMode = array.getInt(1, 1);
        linePadding = array.getDimensionPixelSize(2, 0);
        markerCentered = array.getBoolean(5, true);
        markerAtBottom = array.getBoolean(6, false);
        array.recycle();

        // When the marker attribute is missing, a fixed drawable resource is used in its place.
        if (marker == null) {
            marker = context.getResources().getDrawable(2131230971);
        }

        // Gray ColorDrawables are created only when neither line was supplied.
        if (startLine == null && endLine == null) {
            startLine = new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray));
            endLine = new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The wanted size is the marker plus padding on each axis; for example, a 20px marker with
        // 8px padding all round asks for 36x36, which resolveSizeAndState then fits to the
        // parent's spec.
        int width = markerSize + getPaddingLeft() + getPaddingRight();
        int height = markerSize + getPaddingTop() + getPaddingBottom();

        int widthSize = resolveSizeAndState(width, widthMeasureSpec, 0);
        int heightSize = resolveSizeAndState(height, heightMeasureSpec, 0);

        setMeasuredDimension(widthSize, heightSize);
        layoutMarkerAndLines();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutMarkerAndLines();
    }

    private void layoutMarkerAndLines() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int w = getWidth();
        int h = getHeight();

        int availableHeight = h - paddingTop - paddingBottom;
        int availableWidth = w - paddingLeft - paddingRight;
        // For example, markerSize 60 in a 100x40 view with 5px padding gives an inner area of
        // 90x30, so the marker is 30px.
        int diameter = Math.min(markerSize, Math.min(availableWidth, availableHeight));

        if (markerCentered) {
            if (marker != null) {
                // Integer halving can lose a pixel: a diameter of 21 yields bounds 20 wide.
                marker.setBounds(w / 2 - diameter / 2, h / 2 - diameter / 2,
                        w / 2 + diameter / 2, h / 2 + diameter / 2);
                markerBounds = marker.getBounds();
            }
        } else if (markerAtBottom) {
            if (marker != null) {
                // The marker is centered horizontally, with its center on the view's bottom edge,
                // so its lower half extends past h.
                marker.setBounds(w / 2 - diameter / 2, h - diameter / 2,
                        w / 2 + diameter / 2, h + diameter / 2);

                markerBounds = marker.getBounds();
            }
        } else {
            if (marker != null) {
                marker.setBounds(paddingLeft, paddingTop, paddingLeft + diameter, paddingTop + diameter);
                markerBounds = marker.getBounds();
            }
        }

        // Half the line thickness; subtracting it centers a vertical line on the marker. For
        // example, centerX 50 with lineSize 4 gives cX 48 and a line spanning 48 to 52.
        int offset = lineSize >> 1;

        int cX = markerBounds.centerX() - offset;
        // line mode 0 lays the lines out to the left and right of the marker, otherwise above and below it
        if (lineMode == 0) {
            if (startLine != null) {
                // Horizontal lines run from the left edge to linePadding before the marker, and
                // from linePadding after it to the right edge. Their top sits half the marker
                // height below the top padding.
                startLine.setBounds(0, markerBounds.height() / 2 + paddingTop, markerBounds.left - linePadding,
                        markerBounds.height() / 2 + paddingTop + lineSize);
            }

            if (endLine != null) {
                endLine.setBounds(markerBounds.right + linePadding, markerBounds.height() / 2 + paddingTop, w,
                        markerBounds.height() / 2 + paddingTop + lineSize);
            }
        } else {
            if (startLine != null) {
                // Vertical lines run from the top down to linePadding above the marker, and from
                // linePadding below it to the bottom.
                startLine.setBounds(cX, 0, cX + lineSize, markerBounds.top - linePadding);
            }

            if (endLine != null) {
                endLine.setBounds(cX, markerBounds.bottom + linePadding, cX + lineSize, h);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The marker is painted first, so where the lines overlap it they are drawn on top.
        if (marker != null) {
            marker.draw(canvas);
        }

        if (startLine != null) {
            startLine.draw(canvas);
        }

        if (endLine != null) {
            endLine.draw(canvas);
        }
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        layoutMarkerAndLines();
    }

    public void setMarker(Drawable newMarker, int color) {
        this.marker = newMarker;
        // PorterDuff SRC makes the filter color replace the drawable's own pixel colors.
        this.marker.setColorFilter(color, PorterDuff.Mode.SRC);
        layoutMarkerAndLines();
    }

    public void setMarkerColor(int color) {
        marker.setColorFilter(color, PorterDuff.Mode.SRC);
        layoutMarkerAndLines();
    }

    public void setMarkerSize(int size) {
        markerSize = size;
        layoutMarkerAndLines();
    }

    public void setLineSize(int size) {
        lineSize = size;
        layoutMarkerAndLines();
    }

    public void setLinePadding(int padding) {
        linePadding = padding;
        layoutMarkerAndLines();
    }

    private void setStartLine(Drawable line) {
        startLine = line;
        layoutMarkerAndLines();
    }

    private void setEndLine(Drawable line) {
        endLine = line;
        layoutMarkerAndLines();
    }

    // Returns 3 for a single item, 1 for the first, 2 for the last and 0 for any other position.
    public static int getViewType(int position, int size) {
        // The checks run in order, so size 1 wins over position 0. For example, (0,1) gives 3,
        // (0,5) gives 1, (4,5) gives 2 and (2,5) gives 0.
        int type = 0;

        if (size == 1) {
            type = 3;
        } else if (position == 0) {
            type = 1;
        } else if (position == size - 1) {
            type = 2;
        }

        return type;
    }

    // TimelineGroupAdapter asks for the same segment type under this name.
    public static int getTimelineViewType(int position, int size) {
        return getViewType(position, size);
    }
}
