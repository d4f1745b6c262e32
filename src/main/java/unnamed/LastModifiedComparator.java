/*
 * Orders File objects by lastModified, newest first, as a two-argument Kotlin function whose
 * Integer result is negative, zero or positive; one shared INSTANCE serves all callers.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LastModifiedComparator extends Lambda implements Function2 {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    public LastModifiedComparator() {
        super(2);
    }

    // Newest file first
    public final Integer compare(File file1, File file2) {
        return Integer.valueOf(Intrinsics.compare(file2.lastModified(), file1.lastModified()));
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both arguments are cast to File, so any other type throws ClassCastException.
        return compare((File) obj, (File) obj2);
    }
}
