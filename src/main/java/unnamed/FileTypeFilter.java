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
}
