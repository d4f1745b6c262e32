package unnamed;

/**
 * A file kept in the recycle bin or the vault, listed from the app's own database. id is that
 * database's row id, not a MediaStore id, so the item has no MediaStore row.
 */
public final class VaultMedia extends MediaItem4 {
    public final int id;

    public VaultMedia(int id, String name, long lastModified, String path, String mimeType) {
        super(-1, -1, name, lastModified, path, mimeType);
        this.id = id;
    }
}
