package unnamed;

/**
 * One row of the file-type filter: an extension such as ".jpg" (or "OTHER") and whether files of
 * that type are shown.
 */
public final class FileTypeFilter {
    public final String extension;
    public boolean checked;

    public FileTypeFilter(String extension, boolean checked) {
        this.extension = extension;
        this.checked = checked;
    }

    public final String getExtension() {
        return extension;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Whether a file at path is shown under these filters: the row of its extension decides, or
     * the "OTHER" row for an extension not listed. No filters show everything.
     */
    public static boolean allows(java.util.List<FileTypeFilter> filters, String path) {
        String name = path.toLowerCase(java.util.Locale.ROOT);
        FileTypeFilter other = null;
        for (FileTypeFilter filter : filters) {
            if ("OTHER".equals(filter.extension)) other = filter;
            else if (name.endsWith(filter.extension.toLowerCase(java.util.Locale.ROOT))) return filter.checked;
        }
        return other == null || other.checked;
    }
}
