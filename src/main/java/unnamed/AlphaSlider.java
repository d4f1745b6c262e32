/*
 * Reads and sets only the alpha of the colour picker's colour. startColor and endColor give the
 * two ends of the track, and moves arrive in onValueChanged, which passes the new alpha to the
 * picker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

/** The colour picker's alpha slider: clear to the opaque colour. */
public class AlphaSlider extends ColorSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        // Alpha is mapped to 0..1, e.g. alpha 128 gives 128 / 255 ≈ 0.502. The colour is stored
        // with full alpha so the track's end stays opaque.
        this.value = Color.alpha(color) / 255f;
        this.color = color | 0xFF000000;
        invalidate();
    }

    @Override
    protected int startColor() {
        // Same RGB with alpha 0, e.g. 0xFF3366CC becomes 0x003366CC.
        return color & 0x00FFFFFF;
    }

    @Override
    protected int endColor() {
        return color;
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
