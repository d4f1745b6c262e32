/*
 * Draws a collage from a PuzzleLayout and a list of PuzzlePiece objects, and turns touches into
 * selection and drags. Area fractions are scaled to the view's current size on every use through
 * areaOf, so no pixel rectangles are stored and the pieces follow resizes. The selected index is
 * the shared state: taps set or clear it, and flipping, turning, replacing and dragging act only
 * on that piece. setPuzzleLayout must come before addPiece or setPieces, since both do nothing
 * while no layout is set, and it drops any pieces already added.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage view (after the xiaopo puzzle library's PuzzleView): the layout's areas filled with
 * the pieces over the background colour, with padding between pieces, rounded corners, lines
 * between the areas and round the outside. A tap selects a piece (outlined, with a handle bar)
 * and a drag moves its photo within its area; the editor then flips, turns or replaces it.
 */
public class PuzzleView extends View {

    /**
     * onPieceSelected gets the piece and its index in the pieces list; onPieceDeselected is called
     * only when a selection existed before.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onPieceDeselected();
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.RED;
    private int handleBarColor = Color.RED;
    private int animateDuration = 300;
    private float piecePadding;
    private float pieceRadian;
    /**
     * Index into pieces, -1 for none; hasSelectedPiece also checks it against the list size before
     * anything uses it.
     */
    private int selected = -1;
    private OnPieceSelectedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The touch-down point, from which the 10-pixel drag threshold is measured.
     */
    private float downX;
    private float downY;
    /**
     * The previous event's position; drags translate by the distance since this point, not since
     * the down point.
     */
    private float lastX;
    private float lastY;
    /**
     * Once set during a gesture it stays set until the next down, so a drag that returns near its
     * start still does not count as a tap.
     */
    private boolean moved;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Pieces are cleared because their order maps them onto the old layout's areas.
     */
    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        pieces.clear();
        selected = -1;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public boolean isNeedDrawOuterLine() {
        return needDrawOuterLine;
    }

    public void setLineSize(int size) {
        lineSize = size;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
        invalidate();
    }

    /**
     * Read only when rotateSelected starts an animation, so it affects later turns, not one
     * already running.
     */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    /**
     * Each area is inset by this on all four sides, so two touching areas end up twice the padding
     * apart.
     */
    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /** The background colour also becomes the layout's, as the layout keeps it. */
    @Override
    public void setBackgroundColor(int color) {
        // The View's own background is left as it is; onDraw paints this colour from the layout,
        // so with no layout set the call only invalidates.
        if (puzzleLayout != null) {
            puzzleLayout.setBackgroundColor(color);
        }
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    /** Fills the next empty area with the bitmap; ignored once every area has a piece. */
    public void addPiece(Bitmap bitmap) {
        // Keeps the piece count no larger than the number of areas, which onDraw and the hit test
        // rely on.
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getPieceCount()) {
            return;
        }
        pieces.add(new PuzzlePiece(bitmap));
        invalidate();
    }

    /** Fills the areas in order with the bitmaps (extra ones are left out). */
    public void setPieces(List<Bitmap> bitmaps) {
        pieces.clear();
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
        invalidate();
    }

    public int getPieceCount() {
        return pieces.size();
    }

    public boolean hasSelectedPiece() {
        // Also guards against an index left pointing past the end of the list.
        return selected >= 0 && selected < pieces.size();
    }

    /** Puts the bitmap in place of the selected piece's photo (the path is not kept). */
    public void addPieceFromBitmap(Bitmap bitmap, String path) {
        if (!hasSelectedPiece()) {
            return;
        }
        // A new PuzzlePiece replaces the old one, so the moves, flips and turns made on the old
        // photo are dropped and the new photo starts from the centre-crop fit.
        pieces.set(selected, new PuzzlePiece(bitmap));
        invalidate();
    }

    public void flipHorizontal() {
        if (hasSelectedPiece()) {
            // The area's centre in view pixels is the pivot, so the photo flips in place within
            // its area.
            pieces.get(selected).flipHorizontal(areaOf(selected));
            invalidate();
        }
    }

    public void flipVertical() {
        if (hasSelectedPiece()) {
            pieces.get(selected).flipVertical(areaOf(selected));
            invalidate();
        }
    }

    /** Turns the selected piece's photo by degrees, animated over the animate duration. */
    public void rotateSelected(float degrees) {
        if (!hasSelectedPiece()) {
            return;
        }
        final PuzzlePiece piece = pieces.get(selected);
        final RectF area = areaOf(selected);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, degrees);
        // Holds the angle already applied; each update turns the piece only by the difference. For
        // 90 degrees with updates at 30, 75 and 90, the piece turns by 30, 45 and 15, ending at
        // exactly 90 in total.
        final float[] done = {0f};
        animator.setDuration(animateDuration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            piece.rotate(value - done[0], area);
            done[0] = value;
            invalidate();
        });
        animator.start();
    }

    /** Puts every photo back to its first fit (no moves, flips or turns) and clears the selection. */
    public void resetLayout() {
        for (PuzzlePiece piece : pieces) {
            piece.reset();
        }
        // deselect notifies the listener when something was selected; the invalidate after it
        // covers the case where nothing was.
        deselect();
        invalidate();
    }

    /**
     * Scales the index-th area's fractions to the view's size, then applies the padding. On an 800
     * by 600 view, the fraction rectangle (0.5, 0, 1, 0.5) with padding 8 gives (408, 8, 792,
     * 292). A layout must be set and index must be below its piece count.
     */
    private RectF areaOf(int index) {
        RectF fraction = puzzleLayout.getArea(index);
        RectF area = new RectF(fraction.left * getWidth(), fraction.top * getHeight(),
                fraction.right * getWidth(), fraction.bottom * getHeight());
        area.inset(piecePadding, piecePadding);
        return area;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) {
            return;
        }
        canvas.drawColor(puzzleLayout.getBackgroundColor());
        // Both bounds are checked so that only areas that exist and have a piece are drawn; areas
        // without a piece show the background colour.
        for (int i = 0; i < pieces.size() && i < puzzleLayout.getPieceCount(); i++) {
            RectF area = areaOf(i);
            Path clip = new Path();
            clip.addRoundRect(area, pieceRadian, pieceRadian, Path.Direction.CW);
            // save and restore limit the rounded clip to this one piece, so the next piece is not
            // cut by it.
            canvas.save();
            canvas.clipPath(clip);
            PuzzlePiece piece = pieces.get(i);
            // A missing or recycled bitmap is skipped, leaving that area showing the background.
            if (piece.bitmap != null && !piece.bitmap.isRecycled()) {
                canvas.drawBitmap(piece.bitmap, piece.matrixFor(area), bitmapPaint);
            }
            canvas.restore();
        }
        // Lines are drawn after every piece so they sit on top of the photos; the paint is reset
        // here each frame because the selection outline below changes its colour.
        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(lineColor);
        if (needDrawLine) {
            for (int i = 0; i < puzzleLayout.getPieceCount(); i++) {
                RectF area = areaOf(i);
                canvas.drawRoundRect(area, pieceRadian, pieceRadian, linePaint);
            }
        }
        if (needDrawOuterLine) {
            // Insetting by half the stroke keeps the whole line width inside the view: with
            // lineSize 4 the rectangle runs from 2 to width minus 2.
            float half = lineSize / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, linePaint);
        }
        if (hasSelectedPiece()) {
            RectF area = areaOf(selected);
            linePaint.setColor(selectedLineColor);
            canvas.drawRoundRect(area, pieceRadian, pieceRadian, linePaint);
            Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
            bar.setColor(handleBarColor);
            // The handle bar is a quarter of the area's width, capped at 60 pixels, and 8 pixels
            // tall, resting on the area's bottom edge; an area 400 pixels wide gets a 60-pixel
            // bar, one 160 wide a 40-pixel bar.
            float w = Math.min(area.width() / 4f, 60f);
            canvas.drawRoundRect(new RectF(area.centerX() - w / 2f, area.bottom - 8f, area.centerX() + w / 2f, area.bottom), 4f, 4f, bar);
        }
    }

    /** Clears the selection (its frame and handle bar), as a tap on the selected piece does. */
    public void deselect() {
        // Acting only when something is selected keeps the listener from hearing repeated
        // deselects.
        if (selected != -1) {
            selected = -1;
            invalidate();
            if (listener != null) {
                listener.onPieceDeselected();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch turned off or no layout set, the event goes to the default View handling.
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The threshold is strict: a move of 6 by 8 pixels is exactly 10 away and still
                // counts as a tap.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 10) {
                    moved = true;
                }
                if (moved && hasSelectedPiece()) {
                    // Only the selected piece moves, even when the drag starts over another area,
                    // and a drag never changes the selection.
                    pieces.get(selected).translate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    int hit = -1;
                    // The first area that contains the point wins; only areas with pieces are
                    // tested, and a tap in the padding between areas finds none.
                    for (int i = 0; i < pieces.size(); i++) {
                        if (areaOf(i).contains(event.getX(), event.getY())) {
                            hit = i;
                            break;
                        }
                    }
                    // A tap on the selected piece, on empty space or in a gap clears the
                    // selection.
                    if (hit == -1 || hit == selected) {
                        deselect();
                    } else {
                        // Switching straight to another piece does not call onPieceDeselected for
                        // the old one; the listener only hears the new selection.
                        selected = hit;
                        if (listener != null) {
                            listener.onPieceSelected(pieces.get(hit), hit);
                        }
                    }
                    invalidate();
                    // Only taps reach performClick, so click listeners and accessibility see taps
                    // but not drags.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Only delegates to View; onTouchEvent calls it for taps.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
