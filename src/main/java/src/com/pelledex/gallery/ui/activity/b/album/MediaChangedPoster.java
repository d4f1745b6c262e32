package com.pelledex.gallery.ui.activity.b.album;

import unnamed.AlbumEvent;
import unnamed.Function1;
import unnamed.Lambda;
import unnamed.MessageBus;
import unnamed.Unit;

/**
 * A single shared instance, passed as a callback to MediaFileScanner.
 */
public final class MediaChangedPoster extends Lambda implements Function1 {
    public static final MediaChangedPoster INSTANCE = new MediaChangedPoster();

    public MediaChangedPoster() {
        super(1);
    }

    /**
     * The int argument is ignored; every call posts the same ALBUM event.
     */
    public final void postAlbumChanged(int i) {
        MessageBus.getDefault().post(new AlbumEvent(AlbumEvent.Type.ALBUM, 0, 2, null));
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Number argument throws ClassCastException here.
        postAlbumChanged(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
