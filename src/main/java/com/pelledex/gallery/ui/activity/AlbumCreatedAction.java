/*
 * Singleton two-argument callback that MainActivity hands to CreateFolderDialog; it ignores the
 * path and, only when the success flag is true, posts an ALBUM AlbumEvent on the default EventBus.
 */
package com.pelledex.gallery.ui.activity;

import unnamed.AlbumEvent;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AlbumCreatedAction extends Lambda implements Function2 {
    public static final AlbumCreatedAction INSTANCE = new AlbumCreatedAction();

    public AlbumCreatedAction() {
        super(2);
    }

    public final void onResult(String path, boolean success) {
        if (success) {
            EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALBUM, 0, 2, null));
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Casting and unboxing p2 throws a NullPointerException if it is null, and an argument of
        // another type fails with a ClassCastException before onResult runs.
        this.onResult((String) p1, (Boolean) p2);
        return Unit.INSTANCE;
    }
}
