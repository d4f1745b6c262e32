/*
 * Resolves a file inside a datastore subfolder of the application's files directory; for example,
 * "prefs" becomes filesDir/datastore/prefs.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFiles {
    public static final File getDataStoreFile(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
    }
}
