/*
 * Exposes two view resource ids from the app's R class as static constants.
 */
package unnamed;

import com.pelledex.gallery.R;

public abstract class ViewIds2 {

    public static final int CONTAINER_ID = R.id.admob_ad_container;
    public static final int TITLE_ID = R.id.meta_title_text;

    public ViewIds2() {
        super();
    }
}
