package unnamed;

/**
 * One row of the folder picker: a folder or file, or the parent-folder row. The fragment writes
 * isDirectory and lastModified, and the list adapter reads them as isFolder and lastEdit.
 */
public final class FolderItem {
    public String name;
    public String path;
    public boolean directory;
    public boolean parent;
    public boolean storageRoot;
    public long lastModified;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final boolean isDirectory() {
        return directory;
    }

    public final void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public final boolean isFolder() {
        return directory;
    }

    public final boolean isParent() {
        return parent;
    }

    public final void setParent(boolean parent) {
        this.parent = parent;
    }

    public final boolean isStorageRoot() {
        return storageRoot;
    }

    public final void setStorageRoot(boolean storageRoot) {
        this.storageRoot = storageRoot;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public final long getLastEdit() {
        return lastModified;
    }
}
