/*
 * Parses a URL template with $-delimited identifiers into literal parts and typed slots, then
 * fills the slots to build a URL. parse() allots room for four identifiers and five literal parts,
 * and parseTemplate() fills them and returns how many identifiers it found. format() uses that
 * count to alternate literal text and substituted values. For example,
 * v/$RepresentationID$/init.mp4 parses into the literals v/ and /init.mp4 around one
 * representation slot, and format with 720p as str gives v/720p/init.mp4.
 */
package unnamed;

import java.util.Locale;

public final class SegmentUrlTemplate {
    private static final String BANDWIDTH = "Bandwidth";
    private static final int BANDWIDTH_ID = 3;
    private static final String ESCAPED_DOLLAR = "$$";
    private static final int NUMBER_ID = 2;
    private static final String NUMBER_NAME = "Number";
    private static final int REPRESENTATION_ID = 1;
    private static final String REPRESENTATION_NAME = "RepresentationID";
    private static final int TIME_ID = 4;
    private static final String TIME_NAME = "Time";
    public final String[] formats;
    public final String[] literalParts;
    public final int partCount;
    public final int[] types;

    public SegmentUrlTemplate(String[] literalParts, int[] types, String[] formats, int partCount) {
        this.literalParts = literalParts;
        this.types = types;
        this.formats = formats;
        this.partCount = partCount;
    }

    public static SegmentUrlTemplate parse(String str) {
        // Each identifier starts a new literal part, so parts number one more than identifiers; a
        // fifth identifier would index past these arrays and throw ArrayIndexOutOfBoundsException.
        String[] literalParts = new String[5];
        int[] types = new int[4];
        String[] formats = new String[4];
        return new SegmentUrlTemplate(literalParts, types, formats, parseTemplate(str, literalParts, types, formats));
    }

    public static int parseTemplate(String str, String[] literalParts, int[] types, String[] formats) {
        literalParts[0] = "";
        int i2 = 0;
        int i3 = 0;
        // i2 is the read position in str and i3 the index of the current literal part, which
        // equals the count of identifiers read so far.
        while (i2 < str.length()) {
            int indexOf = str.indexOf("$", i2);
            if (indexOf == -1) {
                literalParts[i3] = literalParts[i3] + str.substring(i2);
                i2 = str.length();
            } else if (indexOf != i2) {
                literalParts[i3] = literalParts[i3] + str.substring(i2, indexOf);
                i2 = indexOf;
            } else if (str.startsWith(ESCAPED_DOLLAR, i2)) {
                literalParts[i3] = literalParts[i3] + "$";
                i2 += 2;
            } else {
                int i4 = i2 + 1;
                // A lone $ with no closing $ makes indexOf2 -1, and substring then throws
                // StringIndexOutOfBoundsException.
                int indexOf2 = str.indexOf("$", i4);
                String substring = str.substring(i4, indexOf2);
                if (substring.equals(REPRESENTATION_NAME)) {
                    types[i3] = REPRESENTATION_ID;
                } else {
                    // Text from %0 onward becomes this slot's format and is cut off the name, so
                    // Number%05d splits into the name Number and a format taken from %05d on.
                    int indexOf3 = substring.indexOf("%0");
                    if (indexOf3 != -1) {
                        String substring2 = substring.substring(indexOf3);
                        if (!substring2.endsWith("") && !substring2.endsWith("") && !substring2.endsWith("")) {
                            substring2 = substring2 + "";
                        }
                        substring = substring.substring(0, indexOf3);
                        formats[i3] = substring2;
                    } else {
                        formats[i3] = "";
                    }
                    char c = 65535;
                    if (substring.equals(NUMBER_NAME)) {
                        c = 0;
                    } else if (substring.equals(BANDWIDTH)) {
                        c = 1;
                    } else if (substring.equals(TIME_NAME)) {
                        c = 2;
                    }
                    if (c == 0) {
                        types[i3] = NUMBER_ID;
                    } else if (c == 1) {
                        types[i3] = BANDWIDTH_ID;
                    } else if (c == 2) {
                        types[i3] = TIME_ID;
                    } else {
                        // A name other than RepresentationID, Number, Bandwidth or Time rejects
                        // the whole template.
                        throw new IllegalArgumentException("Invalid template: " + str);
                    }
                }
                literalParts[i3 + 1] = "";
                i2 = indexOf2 + 1;
                i3++;
            }
        }
        return i3;
    }

    /**
     * str fills representation slots, j number slots, i bandwidth slots and j2 time slots, each
     * number formatted with its slot's format in Locale.US; the trailing literal part is appended
     * after all partCount slots.
     */
    public String format(String str, long j, int i, long j2) {
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (true) {
            int i3 = this.partCount;
            if (i2 >= i3) {
                return sb.append(this.literalParts[i3]).toString();
            }
            sb.append(this.literalParts[i2]);
            int[] iArr = this.types;
            if (iArr[i2] == REPRESENTATION_ID) {
                sb.append(str);
            } else if (iArr[i2] == NUMBER_ID) {
                sb.append(String.format(Locale.US, this.formats[i2], Long.valueOf(j)));
            } else if (iArr[i2] == BANDWIDTH_ID) {
                sb.append(String.format(Locale.US, this.formats[i2], Integer.valueOf(i)));
            } else if (iArr[i2] == TIME_ID) {
                sb.append(String.format(Locale.US, this.formats[i2], Long.valueOf(j2)));
            }
            i2++;
        }
    }
}
