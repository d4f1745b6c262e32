package unnamed;

import java.util.List;

/**
 * Tests against the excluded-folder list; each entry is a folder path. A file is excluded when
 * it lies directly in one of the folders, the same test MediaStoreQuerier's SQL makes with
 * "Path NOT IN (...)".
 */
public final class ExcludeFolders {
    private ExcludeFolders() {
    }

    private static String withSlash(String folder) {
        return folder.endsWith("/") ? folder : folder + "/";
    }

    /**
     * The folders as an SQL list of quoted strings, e.g. "'/sdcard/a/','/sdcard/b/'", each with a
     * trailing slash when trailingSlash is true.
     */
    public static String joinPaths(List<?> folders, boolean trailingSlash) {
        StringBuilder builder = new StringBuilder();
        for (Object entry : folders) {
            String folder = String.valueOf(entry);
            if (trailingSlash) {
                folder = withSlash(folder);
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append('\'').append(folder.replace("'", "''")).append('\'');
        }
        return builder.toString();
    }

    /** Whether the file at path lies directly in one of the folders. */
    public static boolean isExcluded(List<?> folders, String path) {
        String parent = path.substring(0, path.lastIndexOf('/') + 1);
        for (Object entry : folders) {
            if (withSlash(String.valueOf(entry)).equals(parent)) {
                return true;
            }
        }
        return false;
    }
}
