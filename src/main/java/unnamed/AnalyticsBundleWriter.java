/*
 * Copies the five constructor values into an Android Bundle. write takes a plain Object and casts
 * it, so the argument must be a Bundle. The four strings go through BundleUtils.putString, and the
 * timeout is stored as a long.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsBundleWriter implements BundleWriter {
    public final String name;
    public final String category;
    public final String label;
    public final String className;
    public final Long timeoutMs;

    public AnalyticsBundleWriter(String name, String category, String label, String className, Long timeoutMs) {
        this.name = name;
        this.category = category;
        this.label = label;
        this.className = className;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void write(Object wrapper) {
        Bundle bundle = (Bundle) wrapper;
        BundleUtils.putString(bundle, "", this.name);
        BundleUtils.putString(bundle, "", this.category);
        BundleUtils.putString(bundle, "", this.label);
        BundleUtils.putString(bundle, "apm_id_origin", this.className);
        Long timeoutMs = this.timeoutMs;
        // A null timeout leaves the key out entirely; it is not written as zero.
        if (timeoutMs != null) {
            bundle.putLong("sai_timeout", timeoutMs);
        }
    }
}
