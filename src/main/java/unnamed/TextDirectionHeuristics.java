/*
 * Decides whether a span of text reads right to left. Each public heuristic is a BaseHeuristic
 * that pairs an optional Algorithm with a fallback direction. Its method a checks the range, then
 * either returns the fallback when there is no algorithm or maps the algorithm's result: 0 means
 * right to left, 1 left to right, and 2 undecided, which falls back. FirstStrongHeuristic takes
 * the first character with a strong direction, and AnyStrongHeuristic looks for any character of a
 * chosen direction. LOCALE runs no algorithm and takes its fallback from the default locale.
 */
package unnamed;

import java.util.Locale;

public abstract class TextDirectionHeuristics {

    /**
     * LTR and RTL have no algorithm, so they always return their fixed fallback.
     */
    public static final o44 LTR = new SimpleHeuristic(null, false);
    public static final o44 RTL = new SimpleHeuristic(null, true);
    /**
     * The two first-strong variants differ only in their answer for text with no strong character.
     */
    public static final o44 FIRST_STRONG_LTR = new SimpleHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final o44 FIRST_STRONG_RTL = new SimpleHeuristic(FirstStrongHeuristic.INSTANCE, true);
    public static final o44 LOCALE_LTR;
    public static final o44 LOCALE;

    static {
        // LOCALE_LTR pairs the right-to-left any-strong search with a left-to-right fallback.
        LOCALE_LTR = new SimpleHeuristic(AnyStrongHeuristic.RTL_INSTANCE, false);
        LOCALE = LocaleHeuristic.INSTANCE;
    }

    public TextDirectionHeuristics() {
        super();
    }

    /**
     * Maps a Character directionality to 1 for the left-to-right classes (plain, embedding and
     * override), to 0 for the right-to-left ones including Arabic letters, and to 2 for everything
     * else, such as digits and spaces.
     */
    public static int firstStrongType(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                return 0;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Like firstStrongType, but only the three strong letter classes count here; embeddings and
     * overrides map to 2.
     */
    public static int toTriState(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                return 0;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Runs no algorithm. Its fallback is true when j54.a reports 1 for the default locale, which
     * is read at call time, so it follows locale changes.
     */
    public static class LocaleHeuristic extends TextDirectionHeuristics.BaseHeuristic {

        public static final TextDirectionHeuristics.LocaleHeuristic INSTANCE = new TextDirectionHeuristics.LocaleHeuristic();

        public LocaleHeuristic() {
            super(null);
        }

        @Override
        public boolean defaultIsRtl() {
            return j54.a(Locale.getDefault()) == 1;
        }
    }

    public static class AnyStrongHeuristic implements TextDirectionHeuristics.Algorithm {

        public static final TextDirectionHeuristics.AnyStrongHeuristic RTL_INSTANCE = new TextDirectionHeuristics.AnyStrongHeuristic(true);
        public final boolean defaultRtl;

        public AnyStrongHeuristic(boolean defaultRtl) {
            this.defaultRtl = defaultRtl;
        }

        /**
         * Returns as soon as it finds a character of the direction named by defaultRtl: 0 for
         * right to left, 1 for left to right. If only the other strong direction appears, it
         * returns that direction after the loop, and it returns 2 when the span has no strong
         * letter. With defaultRtl true, "ab" followed by an Arabic letter returns 0 on reaching
         * that letter, while "ab" alone returns 1.
         */
        @Override
        public int checkDirection(CharSequence cs, int start, int count) {
            int end = start + count;
            boolean foundStrong = false;
            for (int i = start; i < end; i++) {
                int state = TextDirectionHeuristics.toTriState(Character.getDirectionality(cs.charAt(i)));
                if (state != 0) {
                    if (state != 1) {
                        continue;
                    }
                    if (! this.defaultRtl) {
                        return 1;
                    }
                } else if (this.defaultRtl) {
                    return 0;
                }
                // Reached for a strong character of the other direction, which decides the result
                // only if no match turns up in the rest of the span.
                foundStrong = true;
            }
            if (foundStrong) {
                if (this.defaultRtl) {
                    return 1;
                }
                return 0;
            }
            return 2;
        }
    }

    public static class FirstStrongHeuristic implements TextDirectionHeuristics.Algorithm {

        public static final TextDirectionHeuristics.FirstStrongHeuristic INSTANCE = new TextDirectionHeuristics.FirstStrongHeuristic();

        public FirstStrongHeuristic() {
            super();
        }

        /**
         * Stops at the first character whose firstStrongType is not 2 and returns that value; a
         * span with none, including count 0, returns 2. For example, "12a" returns 1 from the a.
         */
        @Override
        public int checkDirection(CharSequence cs, int start, int count) {
            int result = 2;
            int end = start + count;
            for (int i = start; i < end; ++i) {
                if (result == 2) {
                    result = TextDirectionHeuristics.firstStrongType(Character.getDirectionality(cs.charAt(i)));
                } else
                    break;
            }
            return result;
        }
    }

    /**
     * Contract for span checks: 0 means right to left, 1 means left to right, and 2 means
     * undecided.
     */
    public interface Algorithm {

        int checkDirection(CharSequence cs, int start, int count);
    }

    /**
     * Heuristic whose fallback is the fixed flag given at construction.
     */
    public static class SimpleHeuristic extends TextDirectionHeuristics.BaseHeuristic {

        public final boolean rtl;

        public SimpleHeuristic(TextDirectionHeuristics.Algorithm algorithm, boolean defaultIsRtl) {
            super(algorithm);
            this.rtl = defaultIsRtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return this.rtl;
        }
    }

    public abstract static class BaseHeuristic implements o44 {

        public final TextDirectionHeuristics.Algorithm algorithm;

        public BaseHeuristic(TextDirectionHeuristics.Algorithm algorithm) {
            this.algorithm = algorithm;
        }

        /**
         * Throws IllegalArgumentException for null text, a negative start or count, or a span that
         * runs past the end. For example, length 5 allows start 2 with count 3 but not with count
         * 4. Subtracting count from the length cannot overflow the way start plus count could.
         */
        @Override
        public boolean a(CharSequence cs, int start, int count) {
            if (cs != null && start >= 0 && count >= 0 && cs.length() - count >= start) {
                TextDirectionHeuristics.Algorithm algorithm = this.algorithm;
                if (algorithm == null) {
                    return defaultIsRtl();
                } else {
                    return runAlgorithm(cs, start, count);
                }
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * The answer used when there is no algorithm or the algorithm returns undecided.
         */
        public abstract boolean defaultIsRtl();

        /**
         * 0 maps to true and 1 to false; any other result, including 2, uses the fallback.
         */
        public final boolean runAlgorithm(CharSequence cs, int start, int count) {
            int result = this.algorithm.checkDirection(cs, start, count);
            if (result != 0) {
                if (result == 1) {
                    return false;
                } else {
                    return defaultIsRtl();
                }
            } else {
                return true;
            }
        }
    }
}
