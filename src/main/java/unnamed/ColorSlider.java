package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picker slider (LightnessSlider, AlphaSlider): a gradient bar with a handle at its value,
 * 0 at the left to 1 at the right; dragging it sets the value on the colour picker.
 */
public abstract class ColorSlider extends View {
    protected ColorPicker colorPicker;
    protected int color = Color.WHITE;
    protected float value = 1f;
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected ColorSlider(Context context) {
        super(context);
        handle.setColor(Color.WHITE);
        handle.setShadowLayer(4, 0, 1, Color.GRAY);
    }

    /** The gradient's two ends for the current colour. */
    protected abstract int startColor();

    protected abstract int endColor();

    /** Hands a dragged value to the colour picker. */
    protected abstract void onValueChanged(float value);

    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float left = radius;
        float right = getWidth() - radius;
        bar.setShader(new LinearGradient(left, 0, right, 0, startColor(), endColor(), Shader.TileMode.CLAMP));
        canvas.drawRect(left, radius * 0.6f, right, radius * 1.4f, bar);
        canvas.drawCircle(left + (right - left) * value, radius, radius * 0.8f, handle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        float width = getWidth() - 2 * radius;
        if (width > 0) {
            value = Math.max(0f, Math.min(1f, (event.getX() - radius) / width));
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP && colorPicker != null) {
                onValueChanged(value);
            }
        }
        return true;
    }
}
