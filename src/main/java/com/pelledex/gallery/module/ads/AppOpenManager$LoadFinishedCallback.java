/*
 * Runs when the app-open load chain ends, whether an id loaded or the list ran out: it calls the
 * caller's optional callback, then clears the manager's isLoadingAd so a later canShowAd can start
 * a new load.
 */
package com.pelledex.gallery.module.ads;

import unnamed.gy1;
import unnamed.qf1;
import unnamed.r84;

public final class AppOpenManager$LoadFinishedCallback extends gy1 implements qf1 {
    public final qf1 callback;

    public final AppOpenManager manager;

    public AppOpenManager$LoadFinishedCallback(qf1 callback, AppOpenManager manager) {
        super(0);
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public Object b() {
        this.finish();
        return r84.a;
    }

    public final void finish() {
        qf1 callback = this.callback;
        if (callback != null) {
            callback.b();
        }

        // This is cleared only after the callback, so while that callback runs isLoadingAd is
        // still true and canShowAd will not start a second load.
        this.manager.isLoadingAd = false;
    }
}
