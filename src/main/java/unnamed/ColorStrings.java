package unnamed;

/** Colour text for the colour picker's hex field. */
public final class ColorStrings {
    private ColorStrings() {
    }

    /** "#AARRGGBB" with alpha, else "#RRGGBB". */
    public static String toHex(int color, boolean showAlpha) {
        return showAlpha ? String.format("#%08X", color) : String.format("#%06X", 0xFFFFFF & color);
    }
}
