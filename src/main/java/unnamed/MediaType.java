package unnamed;

/**
 * What a picker or a count query is about. IMAGE is the picker's name for photos (AlbumQuery).
 */
public enum MediaType {
    PHOTO, VIDEO, ALBUM, IMAGE
}
