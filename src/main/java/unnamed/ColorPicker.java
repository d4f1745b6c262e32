/*
 * The renderer fills the shared circle list whenever the size, density or renderer changes. After
 * that, the selection snaps to the circle nearest the initial colour. The selection is a single
 * circle. Its colour is rebuilt from that circle's hue and saturation plus the current lightness
 * and alpha, so moving a slider recolours every circle without laying them out again. The setters
 * link the sliders, the hex field and the preview, and colorChanged keeps them all in step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour wheel of ColorPickerBuilder: rings of colour circles (hue by angle, saturation by
 * distance from the centre) drawn at the lightness and alpha of its two sliders. A tap picks the
 * nearest circle and tells the colour listeners, the sliders, the hex field and the preview.
 */
public class ColorPicker extends View {

    public enum WheelType {
        FLOWER, CIRCLE
    }

    /** One circle of the wheel: its centre, size and hue/saturation (value unused). */
    public static final class ColorCircle {
        public float x;
        public float y;
        public float radius;
        public final float[] hsv = new float[3];
    }

    /**
     * The default wheel layout. setRenderer replaces it and lays the circles out again.
     */
    private WheelRenderer renderer = RendererFactory.forType(WheelType.FLOWER);
    /**
     * Passed to the renderer. It also sets the outer margin: half divided by density, with density
     * counted as at least 2.
     */
    private int density = 10;
    private float lightness = 1f;
    private float alpha = 1f;
    private final List<ColorCircle> circles = new ArrayList<>();
    private ColorCircle currentCircle;
    /**
     * Five empty slots by default. setInitialColors replaces this array with the caller's.
     */
    private Integer[] initialColors = {null, null, null, null, null};
    /**
     * Index into initialColors and into the preview's children. It must lie within initialColors,
     * or getAllColors throws.
     */
    private int colorSelection;
    private int initialColor = Color.WHITE;
    private final List<ColorListener> listeners = new ArrayList<>();
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    private LinearLayout colorPreview;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        ring.setColor(Color.DKGRAY);
    }

    /** The wheel is square: the smaller of the sizes it is offered (the width when unbounded). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, width 600 with an UNSPECIFIED height gives 600x600, while width 600 with
        // height 400 gives 400x400.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCircles();
    }

    private void layoutCircles() {
        float half = Math.min(getWidth(), getHeight()) / 2f;
        // Before the first layout the size is 0, so nothing is placed. onSizeChanged fills the
        // circles later.
        if (half <= 0) {
            return;
        }
        // For example, a 400 px wheel has half 200. With density 10 the radius is 200 - 20 = 180,
        // and with density 1 it is 200 - 100 = 100.
        float maxRadius = half - half / Math.max(2, density);
        renderer.layout(circles, getWidth() / 2f, getHeight() / 2f, maxRadius, density);
        // The selection goes back to the circle nearest initialColor, so a tapped choice does not
        // survive a relayout.
        currentCircle = nearestTo(initialColor);
        invalidate();
    }

    private ColorCircle nearestTo(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Compares points in the hue/saturation disc: angle is hue and radius is saturation, so
        // hues 359 and 1 lie close together. Lightness and alpha are ignored. With no circles the
        // method returns null.
        double x = hsv[1] * Math.cos(Math.toRadians(hsv[0]));
        double y = hsv[1] * Math.sin(Math.toRadians(hsv[0]));
        ColorCircle best = null;
        double bestDistance = Double.MAX_VALUE;
        for (ColorCircle circle : circles) {
            double cx = circle.hsv[1] * Math.cos(Math.toRadians(circle.hsv[0]));
            double cy = circle.hsv[1] * Math.sin(Math.toRadians(circle.hsv[0]));
            double d = (cx - x) * (cx - x) + (cy - y) * (cy - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = circle;
            }
        }
        return best;
    }

    private int colorOf(ColorCircle circle) {
        // Brightness always comes from the lightness slider. Alpha 0.5 rounds to 128.
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{circle.hsv[0], circle.hsv[1], lightness});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ColorCircle circle : circles) {
            fill.setColor(colorOf(circle));
            canvas.drawCircle(circle.x, circle.y, circle.radius, fill);
        }
        if (currentCircle != null) {
            // The ring is drawn one stroke width outside the selected circle.
            canvas.drawCircle(currentCircle.x, currentCircle.y, currentCircle.radius + ring.getStrokeWidth(), ring);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift selects, and it picks the nearest centre even when the tap falls
        // outside every circle. Returning true for every event keeps the gesture coming here;
        // otherwise ACTION_UP would not arrive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ColorCircle best = null;
            float bestDistance = Float.MAX_VALUE;
            for (ColorCircle circle : circles) {
                float dx = circle.x - event.getX();
                float dy = circle.y - event.getY();
                float d = dx * dx + dy * dy;
                if (d < bestDistance) {
                    bestDistance = d;
                    best = circle;
                }
            }
            if (best != null) {
                currentCircle = best;
                colorChanged(true);
            }
        }
        return true;
    }

    /** Brings the sliders, hex field and preview to the selected colour; listeners on request. */
    private void colorChanged(boolean notify) {
        int color = getSelectedColor();
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        if (colorEdit != null) {
            // The hex text includes alpha only when an alpha slider is attached.
            colorEdit.setText(ColorStrings.toHex(color, alphaSlider != null));
        }
        updatePreview(color);
        if (notify) {
            for (ColorListener listener : listeners) {
                listener.onColorSelected(color);
            }
        }
        invalidate();
    }

    private void updatePreview(int color) {
        // Skips the preview when the selected slot has no preview child.
        if (colorPreview != null && colorSelection < colorPreview.getChildCount()) {
            ImageView image = colorPreview.getChildAt(colorSelection).findViewById(com.pelledex.gallery.R.id.image_preview);
            if (image != null) {
                image.setImageDrawable(new ColorDrawable(color));
            }
        }
    }

    /** The slot colours, the selected slot's colour starting the wheel (white when empty). */
    public void setInitialColors(Integer[] colors, int selectedIndex) {
        initialColors = colors;
        colorSelection = selectedIndex;
        // selectedIndex must lie within colors, or this throws ArrayIndexOutOfBoundsException.
        Integer color = colors[selectedIndex];
        initialColor = color != null ? color : Color.WHITE;
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        // The wheel takes its brightness and opacity from the starting colour. For example,
        // 0x80FF0000 gives lightness 1 and alpha 128/255, about 0.5.
        lightness = hsv[2];
        alpha = Color.alpha(initialColor) / 255f;
        // Before layout there are no circles, so this is null and getSelectedColor returns
        // initialColor.
        currentCircle = nearestTo(initialColor);
        invalidate();
    }

    public int getSelectedColor() {
        if (currentCircle == null) {
            return initialColor;
        }
        return colorOf(currentCircle);
    }

    public Integer[] getAllColors() {
        // Writes into a copy, so the array passed to setInitialColors is never changed.
        Integer[] colors = initialColors.clone();
        colors[colorSelection] = getSelectedColor();
        return colors;
    }

    public void addColorListener(ColorListener listener) {
        listeners.add(listener);
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        // Links both ways, so the slider can report back through setLightness.
        slider.setColorPicker(this);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
    }

    public void setColorEdit(EditText editText) {
        colorEdit = editText;
        // Attaching the field also makes it visible.
        editText.setVisibility(VISIBLE);
    }

    public void setColorPreview(LinearLayout preview, Integer selectedIndex) {
        colorPreview = preview;
        if (selectedIndex != null) {
            colorSelection = selectedIndex;
        }
        updatePreview(getSelectedColor());
    }

    public void setDensity(int density) {
        this.density = density;
        // Lays the circles out at once. Before the view has a size this does nothing.
        layoutCircles();
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        layoutCircles();
    }

    /** From the lightness slider, 0 (black) to 1. */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        // Every slider step notifies the listeners.
        colorChanged(true);
    }

    /** From the alpha slider, 0 (clear) to 1. */
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        colorChanged(true);
    }
}
