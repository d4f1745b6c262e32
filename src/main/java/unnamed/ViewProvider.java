package unnamed;

import android.view.View;

/** Gives the view that shows item i, in the list or in the pager; null when none is laid out. */
public interface ViewProvider {
    View getView(int index);
}
