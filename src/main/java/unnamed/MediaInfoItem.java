package unnamed;

/**
 * A row of the album details sheet: an icon, a label and its value. The name row is the header;
 * header and copyable rows copy their value on a long press.
 */
public class MediaInfoItem {
    private final String title;
    private final String value;
    private final int iconRes;
    private final int padding;
    private boolean header;
    private boolean copyable;

    public MediaInfoItem(String title, String value, int iconRes, int padding) {
        this.title = title;
        this.value = value;
        this.iconRes = iconRes;
        this.padding = padding;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isCopyable() {
        return copyable;
    }

    public void setCopyable(boolean copyable) {
        this.copyable = copyable;
    }
}
