package unnamed;

/**
 * How many files of a kind there are and how many bytes they take (drawer counters).
 */
public final class FileItemsParam {
    public final int count;
    public final long size;

    public FileItemsParam(int count, long size) {
        this.count = count;
        this.size = size;
    }

    public final int getCount() {
        return count;
    }

    public final long getSize() {
        return size;
    }
}
