package unnamed;

import java.util.List;

/**
 * DAO of the InExcludeFolder table (implemented by InExcludeFolderDao_Impl). type 0 is the
 * include list, type 1 the exclude list.
 */
public interface InExcludeFolderDao {
    public List<FolderEntity> getFolders(int type);

    /**
     * The paths (data column) stored under one list type.
     */
    public List<String> getPaths(int type);

    /**
     * Same as getPaths; callers ask for the path list under this name too.
     */
    public default List<String> getAll(int type) {
        return getPaths(type);
    }

    /**
     * Same as getPaths; callers ask for the path list under this name too.
     */
    public default List<String> getTopFolders(int type) {
        return getPaths(type);
    }

    /**
     * Number of rows holding this path, in either list.
     */
    public int countByPath(String path);

    public void insert(FolderEntity folder);

    public void delete(int id);
}
