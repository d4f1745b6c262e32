/*
 * Adds its query string to a Bundle under query_info; a null or empty query leaves the Bundle
 * untouched, and a target that is not a Bundle throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class QueryInfoBundler implements sf9 {
    public final String query;

    public QueryInfoBundler(String str) {
        this.query = str;
    }

    @Override
    public final void c(Object target) {
        String str = this.query;
        Bundle bundle = (Bundle) target;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        bundle.putString("query_info", this.query);
    }
}
