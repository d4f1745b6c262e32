/*
 * Takes a colour's HSV value as the slider position, draws black up to that colour at full value,
 * and reports moves to the colour picker as lightness.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

/** The colour picker's lightness slider: black to the colour at full lightness. */
public class LightnessSlider extends ColorSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Example: 0xFF800000 has value 128/255, about 0.50, and its full-lightness end colour is
        // 0xFFFF0000.
        this.value = hsv[2];
        hsv[2] = 1f;
        this.color = Color.HSVToColor(hsv);
        invalidate();
    }

    @Override
    protected int startColor() {
        return Color.BLACK;
    }

    @Override
    protected int endColor() {
        return color;
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setLightness(value);
    }
}
