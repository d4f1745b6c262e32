package unnamed;

/**
 * Room entity of the InExcludeFolder table: one folder of the include (type 0) or exclude
 * (type 1) list. id is the primary key (auto-generated when 0); the path is the data column.
 */
public class FolderEntity {
    private int id;
    private String path = "";
    private int type;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
