package unnamed;

/** One font of the editor's font grid: a TTF in the assets (or a downloaded file) and its preview. */
public class FontItem {
    public final int id;
    public final String name;
    public final String path;
    public final String preview;
    public final boolean asset;

    public FontItem(int id, String name, String path, String preview, boolean asset) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.preview = preview;
        this.asset = asset;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isAsset() {
        return asset;
    }
}
