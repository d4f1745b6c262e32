package unnamed;

import android.content.Context;

/** What PhotoLoadTask needs to query the photos. */
public class PhotoLoadParams {
    public final Context context;

    public PhotoLoadParams(Context context) {
        this.context = context.getApplicationContext();
    }
}
