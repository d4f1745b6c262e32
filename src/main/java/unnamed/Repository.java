package unnamed;

import com.pelledex.gallery.app.App;

/**
 * The data layer that AppComponentHolder hands out: the DAOs of the app's Room database.
 */
public class Repository {

    /** The included and excluded folders (FolderEntity rows). */
    public InExcludeFolderDao getFolderDao() {
        return App.getInstance().getDatabase().getInExcludeFolderDao();
    }
}
