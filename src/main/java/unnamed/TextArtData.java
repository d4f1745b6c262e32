package unnamed;

import android.graphics.Color;
import android.widget.RelativeLayout;

import java.io.Serializable;

/** The state of a text sticker of the editor (TextArtView): text, font, colour, place, turn, flip. */
public final class TextArtData {
    private TextArtData() {
    }

    /** A new text sticker set in the given asset font ("Font/" + name), white, unplaced. */
    public static TextArtEntity createEntity(String fontName) {
        TextArtEntity entity = new TextArtEntity();
        entity.fontName = fontName;
        return entity;
    }

    public static class TextArtEntity implements Serializable {
        public String text = "";
        public String fontName;
        public int textColor = Color.WHITE;
        public int alpha = 255;
        public int gravity;
        public float x = 40f;
        public float y = 40f;
        public float width = 300f;
        public float height = 120f;
        public float rotation;
        public boolean flipped;
        public float shadowDx;
        public float shadowDy;
        public float shadowRadius;
        public String shadowColor = "";
        public transient RelativeLayout.LayoutParams layoutParams;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getRotation() {
            return rotation;
        }

        public void saveRotation(float rotation) {
            this.rotation = rotation;
        }

        public boolean isFlipped() {
            return flipped;
        }

        /** Records one flip: flipping twice is back to unflipped. */
        public void saveFlipped() {
            flipped = !flipped;
        }

        public RelativeLayout.LayoutParams getLayoutParams() {
            return layoutParams;
        }

        public void saveLayoutParams(RelativeLayout.LayoutParams params) {
            this.layoutParams = params;
        }

        public float getShadowDx() {
            return shadowDx;
        }

        public float getShadowDy() {
            return shadowDy;
        }

        public float getShadowRadius() {
            return shadowRadius;
        }

        public String getShadowColor() {
            return shadowColor;
        }

        /** The view draws background, alignment and shadow itself; the entity keeps no more. */
        public void updateBackground() {
        }

        public void updateAlignment() {
        }

        public void updateShadow() {
        }
    }
}
