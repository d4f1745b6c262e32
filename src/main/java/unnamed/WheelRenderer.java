package unnamed;

import java.util.List;

/** Lays out the colour circles of the colour picker's wheel (see RendererFactory). */
public interface WheelRenderer {
    /**
     * Fills circles with density rings around (cx, cy), the outermost at maxRadius: hue by angle,
     * saturation by distance from the centre.
     */
    void layout(List<ColorPicker.ColorCircle> circles, float cx, float cy, float maxRadius, int density);
}
