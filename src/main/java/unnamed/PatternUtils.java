package unnamed;

import com.pelledex.gallery.lib.lockview.patternlockview.PatternLockView;

import java.util.List;

/**
 * Pattern helpers (the patternlockview library's PatternLockUtils).
 */
public final class PatternUtils {
    private PatternUtils() {
    }

    /**
     * The pattern as the string of its dot numbers (row * dotCount + column), e.g. "0124" for the
     * top row and the middle dot of a 3x3 grid.
     */
    public static String toPatternString(PatternLockView view, List pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : pattern) {
            PatternLockView.Dot dot = (PatternLockView.Dot) o;
            sb.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }
}
