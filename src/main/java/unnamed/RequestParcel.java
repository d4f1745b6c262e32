/*
 * Parcelable request carrying an ye3, two flags, two int arrays and a count, with CREATOR as its
 * Parcelable creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestParcel extends m0 {
    public static final Parcelable.Creator<RequestParcel> CREATOR = new byb();
    public final int count;
    public final ye3 request;
    public final int[] idsList;
    public final boolean enabledFlag;
    public final boolean cacheFlag;
    public final int[] values;

    /**
     * The arguments go ids, then count, then values, which is not the order the fields are
     * declared in. The count is kept apart from the array lengths.
     */
    public RequestParcel(ye3 request, boolean enabled, boolean cacheEnabled, int[] ids, int count, int[] values) {
        this.request = request;
        this.enabledFlag = enabled;
        this.cacheFlag = cacheEnabled;
        this.idsList = ids;
        this.count = count;
        this.values = values;
    }

    public boolean isCacheEnabled() {
        return this.cacheFlag;
    }

    public final ye3 getRequest() {
        return this.request;
    }

    public int getCount() {
        return this.count;
    }

    public int[] getIds() {
        return this.idsList;
    }

    public int[] getValues() {
        return this.values;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes six numbered fields inside a block that mi3.a opens and mi3.b closes at the
        // recorded start. The numbers 1 to 6 tie each value to its slot, so renumbering changes
        // what a reader of the parcel finds.
        int start = mi3.a(dest);
        mi3.p(dest, 1, this.request, flags, false);
        mi3.c(dest, 2, this.isEnabled());
        mi3.c(dest, 3, this.isCacheEnabled());
        mi3.l(dest, 4, this.getIds(), false);
        mi3.k(dest, 5, this.getCount());
        mi3.l(dest, 6, this.getValues(), false);
        mi3.b(dest, start);
    }

    public boolean isEnabled() {
        return this.enabledFlag;
    }
}
