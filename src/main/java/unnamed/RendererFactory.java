/*
 * Builds the circles of a colour wheel, each with a position, a size and an HSV colour. forType
 * returns a WheelRenderer lambda that clears the caller's list and refills it through layout, with
 * flower true for every type but CIRCLE. Circles are laid out in rings from the centre; hue comes
 * from a circle's angle and saturation from its distance.
 */
package unnamed;

import java.util.List;

/** The wheel layout for each ColorPicker.WheelType. */
public final class RendererFactory {
    private RendererFactory() {
    }

    public static WheelRenderer forType(ColorPicker.WheelType type) {
        return type == ColorPicker.WheelType.CIRCLE ? (circles, cx, cy, maxRadius, density) -> layout(circles, cx, cy, maxRadius, density, false)
                : (circles, cx, cy, maxRadius, density) -> layout(circles, cx, cy, maxRadius, density, true);
    }

    /** FLOWER grows the circles from the centre outwards; CIRCLE keeps them one size. */
    static void layout(List<ColorPicker.ColorCircle> circles, float cx, float cy, float maxRadius, int density, boolean flower) {
        circles.clear();
        // At least two rings, so rings - 1 is never zero below. For example, density 5 and
        // maxRadius 100 give step 25 and rings at radius 0, 25, 50, 75 and 100.
        int rings = Math.max(2, density);
        float step = maxRadius / (rings - 1);
        for (int ring = 0; ring < rings; ring++) {
            float ringRadius = step * ring;
            float size = flower ? step * (0.25f + 0.25f * ring / (rings - 1)) : step * 0.4f;
            // The centre holds one circle; other rings fit as many as their circumference allows
            // at 2.2 sizes apart. For example, ring 2 above with CIRCLE size 10 gives (int)(314.16
            // / 22) = 14.
            int count = ring == 0 ? 1 : Math.max(1, (int) (2 * Math.PI * ringRadius / (2.2f * size)));
            for (int i = 0; i < count; i++) {
                // Odd rings turn by half a slot, so their circles sit between those of the
                // neighbouring rings.
                double angle = 2 * Math.PI * i / count + (ring % 2) * Math.PI / count;
                ColorPicker.ColorCircle circle = new ColorPicker.ColorCircle();
                circle.x = cx + (float) (ringRadius * Math.cos(angle));
                circle.y = cy + (float) (ringRadius * Math.sin(angle));
                circle.radius = size;
                // Hue is the angle in degrees, folded into 0..360.
                circle.hsv[0] = (float) ((Math.toDegrees(angle) % 360 + 360) % 360);
                // Saturation goes from 0 at the centre to 1 on the outer ring.
                circle.hsv[1] = ringRadius / maxRadius;
                circle.hsv[2] = 1f;
                circles.add(circle);
            }
        }
    }
}
