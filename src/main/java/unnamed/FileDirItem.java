package unnamed;

/**
 * A file or folder handed to the file operations (copy, move, delete, hide): path, name, whether
 * it is a folder, how many children it has, its size in bytes and, for media, the grid item it came
 * from. FileItem is the same class under the name the media grid uses.
 */
public class FileDirItem {
    public final String path;
    public final String name;
    public final boolean isDirectory;
    public final int children;
    public long size;
    public final MediaItem2 media;

    public FileDirItem(String path, String name, boolean isDirectory, int children, long size, MediaItem2 media) {
        this.path = path;
        this.name = name;
        this.isDirectory = isDirectory;
        this.children = children;
        this.size = size;
        this.media = media;
    }

    public FileDirItem(String path, String name, boolean isDirectory, int children, long size) {
        this(path, name, isDirectory, children, size, null);
    }

    public FileDirItem(String path, String name, boolean isDirectory, int children) {
        this(path, name, isDirectory, children, 0L, null);
    }

    /**
     * Default-argument form: each set bit of mask, from bit 2 (isDirectory) to bit 5 (media), leaves
     * that argument at its default (false, 0, 0, null).
     */
    public FileDirItem(String path, String name, boolean isDirectory, int children, long size, MediaItem2 media, int mask, Object marker) {
        this(path, name,
                (mask & 4) == 0 && isDirectory,
                (mask & 8) != 0 ? 0 : children,
                (mask & 16) != 0 ? 0L : size,
                (mask & 32) != 0 ? null : media);
    }

    public final String getPath() {
        return path;
    }

    public final String getName() {
        return name;
    }

    public final boolean isDirectory() {
        return isDirectory;
    }

    public final int getChildren() {
        return children;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final MediaItem2 getMedia() {
        return media;
    }
}
