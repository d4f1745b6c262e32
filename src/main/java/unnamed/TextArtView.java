/*
 * A draggable, resizable, rotatable and flippable text sticker: a RelativeLayout inflated from a
 * layout holding an auto-resizing text view, a background image and five control buttons. Touch
 * listeners on the text and on the zoom and rotate buttons rewrite margins, width, height and
 * rotation, and each change is written back to the attached TextArtEntity, which setTextArtEntity
 * later replays to restore a sticker. Taps, double taps and the close button report to an optional
 * TextArtListener. setTextArtEntity must be called before any drag, resize, rotate, flip or
 * entity-saving setter, since those dereference the entity without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelledex.gallery.R;
import com.pelledex.gallery.editor.lib.Sticker.text.AutoResizeTextView;

import java.io.Serializable;

public class TextArtView extends RelativeLayout implements Serializable {
    public Activity activity;
    public Button closeButton;
    public TextArtData.TextArtEntity entity;
    public RelativeLayout container;
    public Button flipButton;
    public ImageView backgroundImage;
    public Button rotateButton;
    /**
     * Maps entity coordinates and sizes into view pixels in setTextArtEntity; setTextColor(int)
     * does nothing while it is null.
     */
    public SizeConverter converter;
    public TextArtListener listener;
    public Button outlineButton;
    public RelativeLayout parentLayout;
    /**
     * Rotation captured at rotate touch-down; each move adds the gesture angle to it rather than
     * to the last applied rotation.
     */
    public float initialRotation;
    public LayoutInflater inflater;
    public Button zoomButton;
    /**
     * Display width and height in pixels, captured once at construction; the resize bounds use
     * only the width.
     */
    public int[] screenSize;
    /**
     * Shared by all three touch handlers with different meanings: the finger's offset from the
     * top-left margins while dragging, the raw down position while resizing, and the down point
     * relative to the center with y pointing up while rotating.
     */
    public int touchOffsetX;
    public int touchOffsetY;
    public float startTop;
    /**
     * Screen coordinates of the view's center, fixed at rotate touch-down.
     */
    public int centerX;
    public int centerY;
    public AutoResizeTextView textView;
    /**
     * Together with startTop, initialWidth and initialHeight, a snapshot taken at resize
     * touch-down; every move computes the new box relative to these, not to the previous move.
     */
    public float startLeft;
    public int initialWidth;
    public int initialHeight;

    public TextArtView(final Activity activity, SizeConverter sizeConverter) {
        super(activity);

        this.activity = activity;
        this.converter = sizeConverter;
        // Needs activity assigned just above, since the screen size is read through its window
        // manager.
        this.screenSize = getScreenSizeInPixels();
        this.container = this;
        this.touchOffsetX = 0;
        this.touchOffsetY = 0;
        this.centerX = 0;
        this.centerY = 0;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.textart, this, true);
        // A view still in its constructor has no parent, so this is null here; the touch-down
        // handlers re-read the parent before it is used.
        this.parentLayout = (RelativeLayout) getParent();
        this.textView = (AutoResizeTextView) findViewById(R.id.textviewart);
        textView.addTextChangedListener(new TextWatcher() {
            // Mirrors edited text into the entity only once one is attached; edits made before
            // setTextArtEntity are shown but not stored.
            public void afterTextChanged(Editable s) {
                TextArtData.TextArtEntity textArtEntity = entity;
                if (textArtEntity != null) {
                    textArtEntity.setText(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refits the font size on every text change so the text stays within the box.
                textView.adjustTextSize();
            }
        });
        textView.setText("txt_double_tap_to_edit");
        // Gravity 17 is Gravity.CENTER, the union of CENTER_HORIZONTAL (1) and CENTER_VERTICAL
        // (16).
        textView.setGravity(17);
        textView.setEnableSizeCache(true);
        textView.setTextSize(400.0f);
        textView.setMinTextSize(8.0f);
        closeButton = findViewById(R.id.close);
        rotateButton = findViewById(R.id.rotate);
        zoomButton = findViewById(R.id.zoom);
        flipButton = findViewById(R.id.flip);
        outlineButton = findViewById(R.id.outring);
        backgroundImage = findViewById(R.id.ivimage);
        textView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            }
        });
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            // Hands the current text to the listener for editing; returning false leaves the
            // double tap unconsumed.
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onEdit(container, textView.getText().toString());
                }
                return false;
            }

            public boolean onSingleTapUp(MotionEvent event) {
                if (listener != null) {
                    // Reports this view itself, while onDoubleTap reports container; both refer to
                    // the same object.
                    listener.onTap(TextArtView.this);
                }
                return super.onSingleTapUp(event);
            }
        };
        final GestureDetector gestureDetector = new GestureDetector(activity, gestureListener);
        textView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                RelativeLayout.LayoutParams ajLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                // Layer type 2 is View.LAYER_TYPE_HARDWARE, set again on every touch event.
                container.setLayerType(2, null);
                // While the text view is selected, the drag logic and the gesture detector are
                // both skipped and the event passes through.
                if (textView.isSelected()) {
                    return false;
                }
                int eventaction = event.getAction();
                // Masking with 255 drops the pointer-index bits; 0 is ACTION_DOWN and 2 is
                // ACTION_MOVE, and other actions only invalidate and reach the detector.
                switch (eventaction & 255) {
                    case 0:
                        container.performClick();
                        container.bringToFront();
                        parentLayout = (RelativeLayout) TextArtView.this.getParent();
                        closeButton.setVisibility(0);
                        rotateButton.setVisibility(0);
                        zoomButton.setVisibility(0);
                        flipButton.setVisibility(0);
                        outlineButton.setVisibility(0);
                        // Keeps the finger's offset from the margin-based top-left so the view
                        // moves without jumping; e.g. down at raw x 300 with leftMargin 100 gives
                        // offset 200, and a move to 350 sets leftMargin 150.
                        touchOffsetX = (int) (event.getRawX() - ((float) ajLp.leftMargin));
                        touchOffsetY = (int) (event.getRawY() - ((float) ajLp.topMargin));
                        break;
                    case 2:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // Moves horizontally only while the new left keeps at least half the view
                        // inside the parent; e.g. a 200-wide view in a 1080-wide parent accepts
                        // left margins strictly between -100 and 980. The vertical check below
                        // follows the same rule with heights.
                        if (x - touchOffsetX > (-(container.getWidth() / 2)) && x - touchOffsetX < parentLayout.getWidth() - (container.getWidth() / 2)) {
                            ajLp.leftMargin = x - touchOffsetX;
                        }
                        if (y - touchOffsetY > (-(container.getHeight() / 2)) && y - touchOffsetY < parentLayout.getHeight() - (container.getHeight() / 2)) {
                            ajLp.topMargin = y - touchOffsetY;
                        }
                        ajLp.rightMargin = -1000;
                        ajLp.bottomMargin = -1000;
                        container.setLayoutParams(ajLp);
                        // Saved on every accepted move, so the entity's params always match the
                        // last position shown.
                        entity.saveLayoutParams(ajLp);
                        break;
                }
                container.invalidate();
                // Each event that passes the selected check reaches the gesture detector, so taps
                // and double taps are recognized alongside dragging; the detector's result is
                // returned.
                return gestureDetector.onTouchEvent(event);
            }
        });
        zoomButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                RelativeLayout.LayoutParams ajLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                switch (event.getAction()) {
                    case 0:
                        // Resize works from the down point: the offsets hold raw down coordinates,
                        // and the size and margins are snapshotted.
                        touchOffsetX = x;
                        touchOffsetY = y;
                        initialWidth = container.getWidth();
                        initialHeight = container.getHeight();
                        container.getLocationOnScreen(new int[2]);
                        startLeft = (float) ajLp.leftMargin;
                        startTop = (float) ajLp.topMargin;
                        break;
                    case 2:
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text gets 12 dp inner
                        // margins, reapplied on each move.
                        int margin = (int) TypedValue.applyDimension(1, 12.0f, TextArtView.this.getResources().getDisplayMetrics());
                        ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        params.setMargins(margin, margin, margin, margin);
                        textView.setLayoutParams(params);
                        // Angle of the drag vector from the down point in degrees, moved into the
                        // 0 to 360 range.
                        float a = (float) Math.toDegrees(Math.atan2((double) (y - touchOffsetY), (double) (x - touchOffsetX)));
                        if (a < 0.0f) {
                            a += 360.0f;
                        }
                        int dx = x - touchOffsetX;
                        int dy = y - touchOffsetY;
                        int dySquared = dy * dy;
                        // Drag distance projected onto the view's rotated axes
                        int halfDeltaW = (int) (Math.sqrt((double) (dx * dx + dySquared)) * Math.cos(Math.toRadians((double) (a - container.getRotation()))));
                        int halfDeltaH = (int) (Math.sqrt((double) (dx * dx + dySquared)) * Math.sin(Math.toRadians((double) (a - container.getRotation()))));
                        // Each projected delta is doubled because the margin also moves back by
                        // it, growing the box symmetrically about its center; e.g. unrotated,
                        // dragging 30 px right and 40 px down from a 200 by 100 box gives distance
                        // 50, deltas 30 and 40, size 260 by 180, and margins reduced by 30 and 40.
                        int nW = halfDeltaW * 2 + initialWidth;
                        int nH = halfDeltaH * 2 + initialHeight;
                        // Growing is always allowed; shrinking is refused once the text size, in
                        // pixels, has fallen below 8.
                        if (ajLp.width <= nW || !(textView.getTextSize() < 8.0f)) {
                            // Width must also stay strictly between a fifth of the screen width
                            // and the full screen width; e.g. on a 1080 px screen, widths 217
                            // through 1079.
                            if (nW > screenSize[0] / 5 && nW < screenSize[0]) {
                                ajLp.width = nW;
                                ajLp.leftMargin = (int) (startLeft - halfDeltaW);
                            }
                        }
                        if (ajLp.height <= nH || !(textView.getTextSize() < 8.0f)) {
                            // The same screen-width bounds apply to the height.
                            if (nH > screenSize[0] / 5 && nH < screenSize[0]) {
                                ajLp.height = nH;
                                ajLp.topMargin = (int) (startTop - halfDeltaH);
                            }
                        }
                        container.setLayoutParams(ajLp);
                        entity.saveLayoutParams(ajLp);
                        break;
                }
                container.invalidate();
                // Always consumes the event so the button keeps receiving the moves of its
                // gesture.
                return true;
            }
        });
        rotateButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                RelativeLayout.LayoutParams ajLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case 0:
                        parentLayout = (RelativeLayout) TextArtView.this.getParent();
                        int[] location = new int[2];
                        parentLayout.getLocationOnScreen(location);
                        initialRotation = container.getRotation();
                        // The margins place the view inside the parent, and the parent's screen
                        // location shifts that center into the same raw screen coordinates the
                        // events use.
                        centerX = (ajLp.leftMargin + (TextArtView.this.getWidth() / 2)) + location[0];
                        centerY = (ajLp.topMargin + (TextArtView.this.getHeight() / 2)) + location[1];
                        touchOffsetX = x - centerX;
                        // Y is taken as centerY minus y so angles are measured with y pointing up.
                        touchOffsetY = centerY - y;
                        break;
                    case 2:
                        // Start angle minus current angle, truncated to whole degrees, gives a
                        // positive value for clockwise finger motion; e.g. starting straight right
                        // of the center (0) and moving straight below (-90 with y up) gives 90,
                        // which setRotation applies clockwise.
                        int angle0 = (int) (Math.toDegrees(Math.atan2((double) touchOffsetY, (double) touchOffsetX)) - Math.toDegrees(Math.atan2((double) (centerY - y), (double) (x - centerX))));
                        if (angle0 < 0) {
                            angle0 += 360;
                        }
                        container.setLayerType(2, null);
                        // Adds the gesture angle to the touch-down rotation and wraps with %; e.g.
                        // 90 plus an initial 300 gives 30.
                        rotateTo(((float) angle0 + initialRotation) % 360.0f);
                        break;
                }
                container.invalidate();
                return true;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is told before removal, while the view is still attached to its
                // parent.
                if (listener != null) {
                    listener.onDelete(container);
                }
                parentLayout = (RelativeLayout) TextArtView.this.getParent();
                parentLayout.removeView(container);
            }
        });
        flipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flipText();
            }
        });
        hideControls();
    }

    public static TextArtListener listenerOf(TextArtView textArtView) {
        return textArtView.listener;
    }

    private void setFont(Typeface typeface) {
        textView.setTypeface(typeface);
        textView.adjustTextSize();
    }

    /**
     * Applies stored params and saves them back to the entity; used when restoring from an entity.
     */
    private void setParams(RelativeLayout.LayoutParams rp) {
        container.setLayoutParams(rp);
        container.invalidate();
        entity.saveLayoutParams(rp);
    }

    /**
     * Keeps the current typeface family and changes only its bold or italic style.
     */
    private void setStyle(int textStyle) {
        Typeface oldt = textView.getTypeface();
        textView.setTypeface(oldt, textStyle);
        textView.adjustTextSize();
        textView.invalidate();
    }

    /**
     * Reports the text's alpha, not the container's, matching what setTextAlpha changes.
     */
    @Override
    public float getAlpha() {
        return textView.getAlpha();
    }

    public TextPaint getPaint() {
        return textView.getPaint();
    }

    public TextArtData.TextArtEntity getTextArtEntity() {
        return entity;
    }

    public int getTextColor() {
        return textView.getCurrentTextColor();
    }

    public int getTextGravity() {
        return textView.getGravity();
    }

    /**
     * Besides hiding the five buttons, makes the text unfocusable and unclickable; showControls
     * restores clickability and button visibility but not focusability.
     */
    public void hideControls() {
        closeButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        zoomButton.setVisibility(View.INVISIBLE);
        outlineButton.setVisibility(View.INVISIBLE);
        flipButton.setVisibility(View.INVISIBLE);
        textView.setCursorVisible(false);
        textView.setSelected(false);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setClickable(false);
        textView.adjustTextSize();
        textView.invalidate();
    }

    public void showControls() {
        closeButton.setVisibility(View.VISIBLE);
        rotateButton.setVisibility(View.VISIBLE);
        zoomButton.setVisibility(View.VISIBLE);
        outlineButton.setVisibility(View.VISIBLE);
        flipButton.setVisibility(View.VISIBLE);
        textView.setClickable(true);
        textView.adjustTextSize();
        textView.invalidate();
    }

    /**
     * Every rotation, from the handle or from a restore, goes through here so the entity keeps the
     * last applied value.
     */
    public void rotateTo(float rotation) {
        container.setLayerType(2, null);
        container.setRotation(rotation);
        container.invalidate();
        entity.saveRotation(rotation);
    }

    /**
     * Toggles a mirror about the vertical axis on the text only, leaving the buttons unmirrored;
     * saveFlipped runs on every toggle, in both directions.
     */
    public void flipText() {
        if (textView.getRotationY() == 180.0f) {
            textView.setRotationY(0.0f);
        } else {
            textView.setRotationY(180.0f);
        }
        entity.saveFlipped();
    }

    public final void applyBounds(int width, int height, int leftMargin, int topMargin, float margin) {
        // -2 is WRAP_CONTENT, immediately replaced by the given width and height; right and bottom
        // margins get the negated margin.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-2, -2);
        rp.width = width;
        rp.height = height;
        rp.leftMargin = leftMargin;
        rp.topMargin = topMargin;
        rp.bottomMargin = rp.rightMargin = (int) (-margin);
        container.setLayoutParams(rp);
        container.invalidate();
        entity.saveLayoutParams(rp);
    }

    public void setBackAlpha(int alpha) {
        // Takes a percentage; e.g. 40 becomes alpha 0.4.
        backgroundImage.setAlpha(((float) alpha) / 100.0f);
    }

    public void setBackColor(int i) {
        backgroundImage.setBackgroundColor(i);
    }

    public void setFontFromAssets(String fontName) {
        // Fonts are read from the Font folder of the app's assets; a missing file makes
        // createFromAsset throw, so the entity's font name is saved only after a successful load.
        setFont(Typeface.createFromAsset(activity.getAssets(), "Font/" + fontName));
        entity.setFontName(fontName);
    }

    /**
     * Uses the default display's metrics; index 0 holds the width and index 1 the height.
     */
    public int[] getScreenSizeInPixels() {
        int[] size = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    public void setOnTextArtListener(TextArtListener listener2) {
        listener = listener2;
    }

    public void setText(String text) {
        textView.setText(text);
        entity.setText(text);
    }

    public void setTextAlpha(int alpha) {
        // Percentage overload; e.g. 50 becomes 0.5.
        float alpha_f = ((float) alpha) / 100.0f;
        setTextAlpha(alpha_f);
    }

    public void setTextAlpha(float alpha) {
        textView.setAlpha(alpha);
        // The entity keeps alpha on a 0 to 255 scale; e.g. 0.5 becomes Math.round(127.5), which is
        // 128.
        entity.setAlpha(Math.round(alpha * 255.0f));
    }

    /**
     * Restores a sticker from an entity: stored layout params win; otherwise the entity's position
     * and size are converted to view pixels and padded on each side by a 12 dp margin.
     */
    public void setTextArtEntity(TextArtData.TextArtEntity entity2) {
        this.entity = entity2;
        if (entity2.getLayoutParams() != null) {
            setParams(entity2.getLayoutParams());
        } else {
            // E.g. with a 36 px margin (12 dp at density 3), a converted x of 100 and width of 200
            // give a left margin of 64 and a width of 272, so the text area keeps its converted
            // position and size inside the padding.
            float margin = TypedValue.applyDimension(1, 12.0f, getResources().getDisplayMetrics());
            float x = entity2.getX();
            float y = entity2.getY();
            float w = entity2.getWidth();
            float h = entity2.getHeight();
            float convertedX = converter.convertX(x);
            float convertedY = converter.convertY(y);
            float convertedWidth = converter.convertX(w) + (margin * 2.0f);
            float convertedHeight = converter.convertY(h) + (margin * 2.0f);
            StringBuilder sb = new StringBuilder();
            sb.append("Final Width:").append(convertedWidth);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Final Height:").append(convertedHeight);

            applyBounds((int) convertedWidth, (int) convertedHeight, (int) (convertedX - margin), (int) (convertedY - margin), margin);
        }
        // Rotation and text are replayed through setters that also write them back to the entity.
        rotateTo(entity2.getRotation());
        setText(entity2.getText());
        setTextColor(entity2.getTextColor());
        String fontName = entity2.getFontName();
        if (fontName != null && !fontName.isEmpty()) {
            // A failing font load is logged and the rest of the restore continues.
            try {
                setFontFromAssets(fontName);
            } catch (Exception e) {
                ErrorLogging.INSTANCE.logError(e, false);
            }
        }
        entity2.updateBackground();
        entity2.updateAlignment();
        entity2.updateShadow();
        if (entity2.isFlipped()) {
            entity2.saveFlipped();
            flipText();
        }
        float shadowDx = entity2.getShadowDx();
        float shadowDy = entity2.getShadowDy();
        float shadowRadius = entity2.getShadowRadius();
        String shadowColor = entity2.getShadowColor();
        if (!(shadowDx == 0.0f || shadowDy == 0.0f || shadowRadius == 0.0f || shadowColor.isEmpty())) {
            Color.parseColor(shadowColor);
        }

    }

    public void setTextColor(int textColor) {
        // Does nothing until a converter is set; failures from the text view are printed rather
        // than thrown.
        if (converter == null) {
            return;
        }
        try {
            textView.setTextColor(textColor);
            textView.adjustTextSize();
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored, but Color.parseColor throws IllegalArgumentException for an unknown color
     * string, and this method does not catch it.
     */
    public void setTextColor(String color) {
        if (color == null) {
            return;
        }
        setTextColor(Color.parseColor(color));
    }

    /**
     * Applies the gravity to the text and records it in the entity.
     */
    public void setTextGrevity(int gravity) {
        textView.setGravity(gravity);
        entity.setGravity(gravity);
    }

    /**
     * Host callbacks: onEdit on double tap with the current text, onTap on single tap, and
     * onDelete from the close button before the view is removed.
     */
    public interface TextArtListener {
        void onDelete(View view);

        void onEdit(View view, String str);

        void onTap(View view);
    }
}
