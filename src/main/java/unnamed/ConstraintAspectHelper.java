/*
 * Keeps a view's measured size at a set proportion. The constructor reads the mode, ratio and
 * width/height pair from styled attributes. The owning view then calls measure with its incoming
 * specs and reads the adjusted specs back through getMeasuredWidth and getMeasuredHeight. The side
 * chosen as the datum keeps its spec, and the other side may be rewritten as an EXACTLY spec. The
 * setters change a field and request a layout so the next measure pass uses it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ConstraintAspectHelper {
   public final View view;
   public DatumMode datumMode;
   public float aspectWidth;
   public float aspectHeight;
   public boolean constrained;
   public float aspectRatio;
   /**
    * Both fields hold measure specs, not pixel sizes, and are meaningful only after measure has
    * run.
    */
   public int measuredWidth;
   public int measuredHeight;

   public static ConstraintAspectHelper of(View view, AttributeSet attrs) {
      return of(view, attrs, 0);
   }

   public static ConstraintAspectHelper of(View view, AttributeSet attrs, int defaultStyle) {
      return create(view, attrs, defaultStyle, 0);
   }

   public static ConstraintAspectHelper create(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      return new ConstraintAspectHelper(view, attrs, defStyleAttr, defStyleRes);
   }

   public ConstraintAspectHelper(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      this.view = view;
      // Attributes are read by index into Styleables.ASPECT_RATIO. The float defaults are the
      // fields' current values, which are zero at construction, so missing attributes leave the
      // ratio branches in measure disabled.
      TypedArray array = view.getContext().obtainStyledAttributes(attrs, Styleables.ASPECT_RATIO, defStyleAttr, defStyleRes);
      this.datumMode = DatumMode.fromValue(array.getInt(0, 0));
      this.aspectWidth = array.getFloat(4, this.aspectWidth);
      this.aspectHeight = array.getFloat(1, this.aspectHeight);
      this.constrained = array.getBoolean(3, false);
      this.aspectRatio = array.getFloat(2, this.aspectRatio);
      array.recycle();
   }
   public final int getMeasuredHeight() {
      return this.measuredHeight;
   }

   public final int getMeasuredWidth() {
      return this.measuredWidth;
   }

   public final void requestLayout() {
      this.view.requestLayout();
   }

   public final void setAspectRatio(float ratio) {
      this.aspectRatio = ratio;
      this.requestLayout();
   }

   public final void setConstrained(boolean flag) {
      this.constrained = flag;
      this.requestLayout();
   }

   /**
    * Returns the desired size unchanged; the measure spec argument is not consulted.
    */
   public final int resolveSize(int desiredSize, int measureSpec) {
      return desiredSize;
   }

   /**
    * True only for LinearLayout params whose height is 0 with a positive weight; any other params
    * type gives false.
    */
   public final boolean isHorizontalWeighted(ViewGroup.LayoutParams lp) {
      if (!(lp instanceof LinearLayout.LayoutParams)) {
         return false;
      } else {
         return ((LinearLayout.LayoutParams)lp).height == 0 && ((LinearLayout.LayoutParams)lp).weight > 0.0F;
      }
   }

   public final boolean isVerticalWeighted(ViewGroup.LayoutParams lp) {
      if (!(lp instanceof LinearLayout.LayoutParams)) {
         return false;
      } else {
         return ((LinearLayout.LayoutParams)lp).width == 0 && ((LinearLayout.LayoutParams)lp).weight > 0.0F;
      }
   }

   // An explicit datum wins; otherwise the dimension that is fixed, weighted or match_parent decides.
   public final DatumMode resolveDatum(ViewGroup.LayoutParams lp) {
      if (this.datumMode != null && this.datumMode != DatumMode.DATUM_AUTO) {
         return this.datumMode;
      } else if (lp.width <= 0 && !this.isVerticalWeighted(lp) && lp.width != -1) {
         return lp.height <= 0 && !this.isHorizontalWeighted(lp) && lp.height != -1 ? null : DatumMode.DATUM_HEIGHT;
      } else {
         return DatumMode.DATUM_WIDTH;
      }
   }

   public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
      // Starting from the incoming specs means any side that no branch adjusts, including both
      // sides for a null datum, passes through untouched.
      this.measuredWidth = widthMeasureSpec;
      this.measuredHeight = heightMeasureSpec;
      DatumMode resolved = this.resolveDatum(this.view.getLayoutParams());
      int horizontalPadding = this.view.getPaddingLeft() + this.view.getPaddingRight();
      int verticalPadding = this.view.getPaddingTop() + this.view.getPaddingBottom();
      int measuredSize;
      if (resolved == DatumMode.DATUM_WIDTH) {
         measuredSize = View.MeasureSpec.getSize(widthMeasureSpec);
         if (this.constrained) {
                // Constrained mode makes the content square: width 500 with 20 horizontal and 10
                // vertical padding gives a height of 500 - 20 + 10 = 490.
                this.measuredHeight = View.MeasureSpec.makeMeasureSpec(this.resolveSize(measuredSize - horizontalPadding + verticalPadding, heightMeasureSpec), View.MeasureSpec.EXACTLY);
         } else if (this.aspectRatio > 0.0F) {
            float widthPart = (float)(measuredSize - horizontalPadding);
            // Width is divided by the ratio: a content width of 450 with ratio 1.5 gives 300, plus
            // vertical padding, rounded to the nearest pixel.
            float idealHeight = widthPart / this.aspectRatio + (float)verticalPadding;
                this.measuredHeight = View.MeasureSpec.makeMeasureSpec(this.resolveSize(Math.round(idealHeight), heightMeasureSpec), View.MeasureSpec.EXACTLY);
         } else if (this.aspectWidth > 0.0F && this.aspectHeight > 0.0F) {
            float widthPart = (float)(measuredSize - horizontalPadding);
            // Pair form: a content width of 400 with aspectWidth 4 and aspectHeight 3 gives 400 /
            // 4 * 3 = 300 before padding.
            float idealHeight = widthPart / this.aspectWidth * this.aspectHeight + (float)verticalPadding;
                this.measuredHeight = View.MeasureSpec.makeMeasureSpec(this.resolveSize(Math.round(idealHeight), heightMeasureSpec), View.MeasureSpec.EXACTLY);
         }
      } else if (resolved == DatumMode.DATUM_HEIGHT) {
         measuredSize = View.MeasureSpec.getSize(heightMeasureSpec);
         if (this.constrained) {
                this.measuredWidth = View.MeasureSpec.makeMeasureSpec(this.resolveSize(measuredSize - verticalPadding + horizontalPadding, widthMeasureSpec), View.MeasureSpec.EXACTLY);
         } else if (this.aspectRatio > 0.0F) {
            float heightPart = (float)(measuredSize - verticalPadding);
            // Here the ratio multiplies the height: a content height of 300 with ratio 1.5 gives a
            // width of 450 plus horizontal padding.
            float idealWidth = heightPart * this.aspectRatio + (float)horizontalPadding;
                this.measuredWidth = View.MeasureSpec.makeMeasureSpec(this.resolveSize(Math.round(idealWidth), widthMeasureSpec), View.MeasureSpec.EXACTLY);
         } else if (this.aspectWidth > 0.0F && this.aspectHeight > 0.0F) {
            float heightPart = (float)(measuredSize - verticalPadding);
            // A content height of 300 with the pair 16 and 9 gives 300 / 9 * 16 ≈ 533.3, rounded
            // to 533 before horizontal padding.
            float idealWidth = heightPart / this.aspectHeight * this.aspectWidth + (float)horizontalPadding;
            this.measuredWidth = View.MeasureSpec.makeMeasureSpec(this.resolveSize(Math.round(idealWidth), widthMeasureSpec), View.MeasureSpec.EXACTLY);
         }
      }

   }
}
