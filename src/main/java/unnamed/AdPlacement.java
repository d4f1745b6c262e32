package unnamed;

/**
 * Where an interstitial may be shown. AdType gives each placement its list of ad providers; NONE and
 * SPLASH have no list of their own.
 */
public enum AdPlacement {
    NONE,
    HOME_MEDIA,
    TIMELINE_MEDIA,
    MEDIA_COLOR_MEDIA,
    RECYCLE_BIN_MEDIA,
    MEDIA_VAULT_MEDIA,
    W_STATUS_OPEN,
    COLLAGE_SAVE,
    ALBUM_OPEN,
    SPLASH
}
