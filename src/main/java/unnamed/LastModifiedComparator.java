package unnamed;

import java.io.File;

/**
 * Sort order for loadMedia. l() adapts compare to the two-argument callback used by the sort.
 */
public final class LastModifiedComparator extends p12 implements hj1 {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    public LastModifiedComparator() {
        super(2);
    }

    // Newest file first
    public final Integer compare(File file1, File file2) {
        return Integer.valueOf(nw1.g(file2.lastModified(), file1.lastModified()));
    }

    @Override
    public Object l(Object obj, Object obj2) {
        return compare((File) obj, (File) obj2);
    }
}
