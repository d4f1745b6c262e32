package unnamed;

import android.view.View;
import android.widget.ImageView;

/** One page of the full-screen pager. */
public final class MediaPage {

    /** The laid-out page for one position: its root view and the image shown in it. */
    public static final class Holder {
        public final View view;
        public final ImageView image;
        public final int position;

        Holder(View view, ImageView image, int position) {
            this.view = view;
            this.image = image;
            this.position = position;
        }
    }

    private MediaPage() {
    }
}
