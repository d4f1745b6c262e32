/*
 * Lazily builds one process-wide component under the class lock, and that component returns the
 * same Repository to every caller; the Context argument is never read.
 */
package unnamed;

import android.content.Context;

public abstract class AppComponentHolder {

    /**
     * Public and non-final, so assigning it directly changes what getInstance returns.
     */
    public static AppComponentHolder instance;

    public abstract Repository getRepository();

    public static AppComponentHolder getInstance(Context context) {
        synchronized (AppComponentHolder.class) {
            if (instance == null) {
                // One component serves every caller, whatever Context it gives.
                instance = new AppComponentHolder() {
                    final Repository repository = new Repository();

                    @Override
                    public Repository getRepository() {
                        return repository;
                    }
                };
            }

            return instance;
        }
    }
}
