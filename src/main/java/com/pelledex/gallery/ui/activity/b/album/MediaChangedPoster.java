/*
 * Shared stateless callback that posts an ALBUM event on the default EventBus each time it is
 * invoked with a number.
 */
package com.pelledex.gallery.ui.activity.b.album;

import unnamed.AlbumEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.eventbus.EventBus;
import kotlin.Unit;

public final class MediaChangedPoster extends Lambda implements Function1 {
    public static final MediaChangedPoster INSTANCE = new MediaChangedPoster();

    public MediaChangedPoster() {
        super(1);
    }

    /**
     * The integer argument is ignored, so every call posts the same kind of event.
     */
    public final void postAlbumChanged(int i) {
        EventBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALBUM, 0, 2, null));
    }

    @Override
    public Object invoke(Object obj) {
        postAlbumChanged(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
