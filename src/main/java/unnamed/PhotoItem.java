package unnamed;

/** A photo of the collage picker: its file path. */
public class PhotoItem {
    public final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
