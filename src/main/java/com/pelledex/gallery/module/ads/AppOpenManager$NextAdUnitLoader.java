/*
 * Receives the result for the ad unit id at index in adUnitIds. Success calls the finishing
 * callback, and failure asks the manager to try the id at index + 1, which ends the chain through
 * that same callback once the list runs out.
 */
package com.pelledex.gallery.module.ads;

import java.util.ArrayList;

import unnamed.gy1;
import unnamed.qf1;
import unnamed.r84;
import unnamed.sf1;

public final class AppOpenManager$NextAdUnitLoader extends gy1 implements sf1 {
    public final qf1 callback;

    public final AppOpenManager manager;

    public final ArrayList adUnitIds;

    public final int index;

    public AppOpenManager$NextAdUnitLoader(qf1 callback, AppOpenManager manager, ArrayList adUnitIds, int index) {
        super(1);
        this.callback = callback;
        this.manager = manager;
        this.adUnitIds = adUnitIds;
        this.index = index;
    }

    @Override
    public Object a(Object result) {
        // The Boolean comes from AdLoadCallback: true after a load and false after an error.
        this.onResult((Boolean) result);
        return r84.a;
    }

    // On failure moves on to the next ad unit id.
    public final void onResult(boolean loaded) {
        if (loaded) {
            qf1 callback = this.callback;
            if (callback != null) {
                callback.b();
            }
        } else {
            this.manager.loadAdFromList(this.adUnitIds,
                    this.index + 1, this.callback);
        }

    }
}
