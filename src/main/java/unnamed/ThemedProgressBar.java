package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/** The details sheet's spinner, drawn in the activity's primary colour. */
public class ThemedProgressBar extends ProgressBar {

    public ThemedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void bindActivity(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            setIndeterminateTintList(ColorStateList.valueOf(value.data));
        }
    }
}
