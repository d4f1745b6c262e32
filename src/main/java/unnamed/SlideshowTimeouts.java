package unnamed;

/** The slideshow timeouts offered in PickerOptions.durationNames, by list index. */
public final class SlideshowTimeouts {
    private static final int[] SECONDS = {3, 5, 10, 15, 20, 30, 60, 120, 300};

    private SlideshowTimeouts() {
    }

    /** The stored index as milliseconds; an index out of the list (none checked: -1) gives the first. */
    public static int toMillis(int index) {
        int seconds = index >= 0 && index < SECONDS.length ? SECONDS[index] : SECONDS[0];
        return seconds * 1000;
    }
}
