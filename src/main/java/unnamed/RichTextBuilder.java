/*
 * Appends text to a SpannableStringBuilder, styling each piece with the builder's current Style
 * when one is set. A Style collects typeface, color, size and underline. apply(), or newStyle() on
 * a Style, makes it current. Each later append wraps its text in a StyleSpan holding a copy, so
 * editing the Style afterwards leaves text already added unchanged. StyleSpan pushes only the
 * values that were set onto the paint, for both drawing and measuring.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/*
    For easier creating styled text without referring to specific span objects.
 */
public class RichTextBuilder {

    /**
     * All appended text builds up here, and getText returns this same object.
     */
    public final SpannableStringBuilder text = new SpannableStringBuilder();

    /**
     * Stays null until a Style is applied, and while it is null, appends add plain text.
     */
    public Style currentStyle;

    public final Context context;

    public RichTextBuilder(Context context) {
        this(context, null);
    }

    public RichTextBuilder(Context context, SpanCallback forTxtSpans){
        // Stores the application context, which each Style from newStyle() uses to resolve colors
        // and display metrics.
        this.context = context.getApplicationContext();
    }

    public static Style setCurrentStyle(RichTextBuilder builder, Style style) {
        return builder.currentStyle = style;
    }

    public RichTextBuilder append(CharSequence text){
        return appendWithStyle(text, null);
    }

    public RichTextBuilder appendWithStyle(CharSequence thisText, Object onEndClick) {

        // Null or empty text adds nothing and creates no span.
        if(thisText == null || thisText.length() == 0)
            return this;

        // The start index is taken before the append so the span covers exactly the new text.
        // Example: an existing length of 5 plus "abc" gives a span from 5 to 8.
        int start = text.length();
        this.text.append(thisText);
        if(currentStyle != null) {
            StyleSpan span = new StyleSpan(currentStyle);
        int end = start + thisText.length();
            // INCLUSIVE_EXCLUSIVE means text later inserted at the span's start takes the style,
            // while text inserted at its end does not.
            text.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return this;
    }

    public CharSequence getText() { return text; }

    public Style newStyle() { return new Style(context, this); }


    public static class StyleSpan extends MetricAffectingSpan {

        public final Style style;

        public StyleSpan(Style source) {
            // Copies the style so that later changes to the source Style do not reach text already
            // spanned.
            this.style = source.copy();
        }

        /**
         * Only set values are applied: a null typeface, an Integer.MIN_VALUE color or a
         * Float.MIN_VALUE size leaves the paint's own value. Underline is always written, so a
         * style without underline turns it off.
         */
        public final void applyStyle(Paint tp) {
            if( Style.getTypeface(style) != null )
                tp.setTypeface(Style.getTypeface(style));
            if( Style.getTextColor(style) != Integer.MIN_VALUE )
                tp.setColor(Style.getTextColor(style));
            if( Style.getTextSize(style) != Float.MIN_VALUE )
                tp.setTextSize(Style.getTextSize(style));


            tp.setUnderlineText(Style.isUnderline(style));
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            applyStyle(tp);
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            applyStyle(tp);
        }
    }

    public interface SpanCallback {

    }

    public static class Style {
        public final RichTextBuilder builder;
        public final Context context;

        public Style(Context context, RichTextBuilder builder) {
            this.context = context;
            this.builder = builder;
        }

        public Typeface typeface;
        public int textColor = Integer.MIN_VALUE; // MIN_VALUE marks an unset color or size
        public float textSize = Float.MIN_VALUE;
        public boolean underline;

        public Style setTextColor(int c) {
            this.textColor = c;
            return this;
        }

        /**
         * Uses Resources.getColor below API 23, where Context.getColor does not exist.
         */
        public Style setTextColorRes(int resId) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTextColor(context.getResources().getColor(resId));
            } else {
                setTextColor(context.getColor(resId));
            }
            return this;
        }

        public static int getTextColor(Style style) {
            return style.textColor;
        }

        public Style setTextSizeSp(float textSp) {
            return setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        }

        public Style setTextSize(int unit, float size) {
            // Converts to pixels right away with the current display metrics. Example:
            // setTextSizeSp(14) stores 14 times the scaled density.
            textSize = TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
            return this;
        }

        public static float getTextSize(Style style) {
            return style.textSize;
        }

        public static boolean isUnderline(Style style){
            return style.underline;
        }

        /**
         * Makes this style current on its builder. Every later append uses it until another style
         * is applied.
         */
        public RichTextBuilder apply() {
            setCurrentStyle(builder, this);
            return builder;
        }

        // The names the viewer and the player call: newStyle() on a style ends it (= apply).
        public Style textSize(float textSp) { return setTextSizeSp(textSp); }

        public Style setSize(float textSp) { return setTextSizeSp(textSp); }

        public Style setColor(int colorRes) { return setTextColorRes(colorRes); }

        public RichTextBuilder newStyle() { return apply(); }

        public static Typeface getTypeface(Style style) {
            return style.typeface;
        }

        public Style  copy() {
            // The copy carries no context or builder, so only its four values are meant to be
            // read.
            Style out = new Style(null, null);

            out.typeface = this.typeface;
            out.textColor = this.textColor;
            out.textSize = this.textSize;
            out.underline = this.underline;

            return out;
        }


    }
}
