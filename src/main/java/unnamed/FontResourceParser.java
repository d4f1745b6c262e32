/*
 * Parses a font family XML resource into either a downloadable provider request or a list of local
 * font files. parseRoot skips to the first start tag and passes it to parseFontFamily. The family
 * body reads its attributes once. If authority, package and query are all present, it returns a
 * ProviderFont whose certificates come from the referenced array, and child elements are skipped.
 * Otherwise each child font element becomes a FontFile, other children are skipped through
 * skipElement, and each TypedArray obtained is recycled after its values are read.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FontResourceParser {

    /**
     * Common result type of a family parse: either a FontFamily or a ProviderFont.
     */
    public interface FontEntry {
    }

    /**
     * A class that is representing the font family element in the font xml file.
     */
    public static final class FontFamily implements FontEntry {

        /**
         * Never empty when built by parseFontFamilyBody, which returns null instead of a family
         * with no fonts.
         */
        public final FontFile[] fonts;

        /**
         * Constructor for the Font element container.
         * @param fonts The font list declared under the FontFamily element.
         */
        public FontFamily(FontFile[] fonts) {
            this.fonts = fonts;
        }

        public FontFile[] getFonts() {
            return fonts;
        }
    }

    /**
     * A class representing individual font file entry.
     */
    public static final class FontFile {

        public final String fileName;
        /**
         * Defaults to 400 when neither weight attribute index has a value.
         */
        public final int weight;
        /**
         * True only when the style value read is exactly 1.
         */
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        /**
         * 0 when the chosen attribute does not hold a resource reference.
         */
        public final int resourceId;

        public FontFile(String fileName, int weight, boolean italic,
                String variationSettings, int ttcIndex,
                int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getFileName() {
            return fileName;
        }

        public int getWeight() {
            return weight;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public boolean isItalic() {
            return italic;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /**
     * A class representing the provider entry.
     */
    public static final class ProviderFont implements FontEntry {

        public final ee1 request;
        /**
         * Filled from the attribute that parseFontFamilyBody reads as strategy, with a default of
         * 1.
         */
        public final int weight;
        /**
         * Defaults to 500 when the attribute is absent.
         */
        public final int timeoutMs;
        /**
         * The system font family name attribute, which may be null.
         */
        public final String fallbackFamily;

        public ProviderFont(ee1 request,
                int weight, int timeoutMs,
                String fallbackFamily) {
            this.request = request;
            this.weight = weight;
            this.timeoutMs = timeoutMs;
            this.fallbackFamily = fallbackFamily;
        }

        public int getWeight() {
            return weight;
        }

        public ee1 getRequest() {
            return request;
        }

        public String getFallbackFamily() {
            return fallbackFamily;
        }

        public int getTimeoutMs() {
            return timeoutMs;
        }
    }

    public static int getType(TypedArray typedArray, int index) {
        return TypeCompat.getType(typedArray, index);
    }

    /**
     * Moves past every non-start event. Reaching the end of the document first throws instead of
     * returning null.
     */
    public static FontEntry parseRoot(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        while((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return parseFontFamily(parser, resources);
    }

    /**
     * A certsId of 0 or an empty array gives an empty list. Only the first item's type is checked.
     * If it is a reference, each nonzero item names a string array that becomes one certificate
     * set. Otherwise the array itself is one set. Two references therefore yield two inner lists,
     * and a plain string array yields one.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) { return Collections.emptyList(); }
            List<List<byte[]>> result = new ArrayList<>();

            if (getType(typedArray, 0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    if (certId != 0) { // ignore null references
                        result.add(decodeCertificates(resources.getStringArray(certId)));
                    }
                }
            } else {
                result.add(decodeCertificates(resources.getStringArray(certsId)));
            }
            return result;
        } finally {
            // Recycled in finally so that the empty-array early return and decode failures also
            // release it.
            typedArray.recycle();
        }
    }

    public static FontEntry parseFontFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the parser is on a font-family start tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tagName = parser.getName();
        if (!tagName.equals("font-family")) {
            skipElement(parser);
            return null;
        }
        return parseFontFamilyBody(parser, resources);
    }

    public static FontEntry parseFontFamilyBody(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        // The attributes belong to the parser's current start tag, so they must be read before the
        // parser advances.
        TypedArray typedArray = resources.obtainAttributes(
                Xml.asAttributeSet(parser), s73.h);
        String authority = typedArray.getString(s73.i);
        String providerPackage = typedArray.getString(s73.m);
        String query = typedArray.getString(s73.n);
        int certsId = typedArray.getResourceId(s73.j, 0);
        int strategy = typedArray.getInteger(s73.k, 1);
        int timeoutMs = typedArray.getInteger(s73.l, 500);
        String systemFontFamilyName = typedArray.getString(s73.o);
        typedArray.recycle();

        // All three provider attributes are required. If any is missing, the element is parsed as
        // a list of local fonts.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }
            List<List<byte[]>> certs = loadCertificates(resources, certsId);
            return new ProviderFont(
                    new ee1(authority, providerPackage, query, certs),
                    strategy, timeoutMs, systemFontFamilyName);
        }

        List<FontFile> fonts = new ArrayList<>();
        // Text and other non-tag events between children are ignored.
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("font")) {
                fonts.add(parseFont(parser, resources));
            } else {
                skipElement(parser);
            }
        }
        // A family with no font children gives null rather than an empty family.
        if (fonts.isEmpty()) {
            return null;
        }

        return new FontFamily(fonts.toArray(new FontFile[0]));
    }

    public static FontFile parseFont(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        // Each value has two attribute indices: the one tested with hasValue is used when present,
        // otherwise the other.
        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), s73.p);

        int weightId = !array.hasValue(s73.y) ? s73.r : s73.y;
        final int weight = array.getInt(weightId, 400);

        int styleId = !array.hasValue(s73.w) ? s73.s : s73.w;
        final boolean isItalic = 1 == array.getInt(styleId, 0);

        int ttcIndexId = !array.hasValue(s73.z) ? s73.t : s73.z;
        int variationSettingsId = !array.hasValue(s73.x) ? s73.u : s73.x;
        final String variationSettings = array.getString(variationSettingsId);

        final int ttcIndex = array.getInt(ttcIndexId, 0);

        int resourceId = !array.hasValue(s73.v) ? s73.q : s73.v;
        final int resourceIdValue = array.getResourceId(resourceId, 0);
        // The same attribute is read twice, once as a resource id and once as its string form for
        // the file name.
        final String filename = array.getString(resourceId);
        array.recycle();

        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }

        return new FontFile(filename, weight, isItalic, variationSettings, ttcIndex,
                resourceIdValue);
    }

    public abstract static class TypeCompat {
        public static int getType(TypedArray typedArray, int i) {
            return typedArray.getType(i);
        }
    }

    /**
     * Skip to the matching close tag
     */
    public static void skipElement(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.START_TAG) {
                depth++;
            }
        }
    }

    /**
     * Decodes each Base64 string into one byte array, keeping the input order.
     */
    public static List<byte[]> decodeCertificates(String[] certificates) {
        List<byte[]> result = new ArrayList<>();
        for (String certificate : certificates) {
            byte[] bytes = Base64.decode(certificate, Base64.DEFAULT);
            result.add(bytes);
        }
        return result;
    }
}
