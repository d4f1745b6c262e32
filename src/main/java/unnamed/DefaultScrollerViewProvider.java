/*
 * Builds the scroller handle in code as a plain View with a rounded grey background, sized in dp.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The fast scroller's handle: a rounded bar at the scroller's edge. */
public class DefaultScrollerViewProvider {

    public View provideHandleView(ViewGroup container) {
        float density = container.getResources().getDisplayMetrics().density;
        View handle = new View(container.getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFF757575);
        shape.setCornerRadius(4 * density);
        handle.setBackground(shape);
        // 8 by 48 dp, truncated to pixels: density 2.625 gives 21 by 126 px. The 4 dp corner
        // radius is half the width, so both ends are fully round.
        handle.setLayoutParams(new FrameLayout.LayoutParams((int) (8 * density), (int) (48 * density)));
        return handle;
    }
}
