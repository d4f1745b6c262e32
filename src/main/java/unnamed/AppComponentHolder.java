package unnamed;

import android.app.Application;
import android.content.Context;

public abstract class AppComponentHolder {

    public static AppComponentHolder instance;

    public abstract ApiService getApiService();

    public abstract Repository getRepository();

    public static AppComponentHolder getInstance(Context context) {
        // Locking on the class keeps two threads from each building an instance.
        synchronized (AppComponentHolder.class) {
            if (instance == null) {
                AppComponentBuilder builder = new AppComponentBuilder(null);
                // The application context is passed rather than the caller's, so any Context given
                // yields the same component.
                builder.application((Application) context.getApplicationContext());
                instance = builder.build();
            }

            return instance;
        }
    }
}
