/*
 * Static table, filled once when the class loads, that turns each Modes.Mode value into a small
 * case number.
 */
package unnamed;

public abstract class EnumOrdinalMap
{
    // Maps each mode (1-based value) to a local case index.
    public static final int[] SWITCH_MAP = new int[Modes.Mode.values().length];

    static {
        // Each slot is set in its own try block, so a Mode constant that cannot be resolved at run
        // time leaves only its own slot at 0. Modes not listed also read 0. FIFTH, for example,
        // reads 2.
        try {
            SWITCH_MAP[Modes.Mode.FOURTH - 1] = 1;
        }
        catch (final NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Modes.Mode.FIFTH - 1] = 2;
        }
        catch (final NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Modes.Mode.THIRD - 1] = 3;
        }
        catch (final NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Modes.Mode.SIXTH - 1] = 4;
        }
        catch (final NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Modes.Mode.SEVENTH - 1] = 5;
        }
        catch (final NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Modes.Mode.FIRST - 1] = 6;
        }
        catch (final NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Modes.Mode.SECOND - 1] = 7;
        }
        catch (final NoSuchFieldError e) {}
    }
}
