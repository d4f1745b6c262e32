package unnamed;

/**
 * Room entity of the AlbumCover table: the file chosen as cover of one album. id is the primary
 * key (auto-generated when 0), data the cover file, albumName and albumId the album it covers.
 */
public class Item {
    private int id;
    private String data = "";
    private String albumName = "";
    private int albumId;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final String getAlbumName() {
        return albumName;
    }

    public final void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public final int getAlbumId() {
        return albumId;
    }

    public final void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
