/*
 * Resolves flag values from application metadata, from a JSON configuration kept in shared
 * preferences, or from the preferences themselves, once initialize has run. Readers wait on a
 * condition variable that initialize opens when it finishes, whether or not it succeeded. Until
 * then, or after a failed setup, readers get each flag's default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ConditionVariable;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds flag values read from the application metadata and the shared preferences. */
public final class RemoteFlags implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final Object lock;

  /**
   * Set to true while initialize is working and back to false when it ends, so a reader that times
   * out during initialization gets the default instead of an exception.
   */
  public volatile boolean failed;
  public SharedPreferences prefs;
  public Bundle metaData;
  public JSONObject config;
  public Context context;

  public RemoteFlags() {
    lock = new Object();
    ready = false;
    failed = false;
    prefs = null;
    metaData = new Bundle();
    config = new JSONObject();
  }

  /** Gets the value associated with the given flag. */
  public final Object getFlagValue(AbstractFlag flag) {
    // Waits up to five seconds; a timeout with no initialization under way means initialize was
    // never called.
    if (!initialized.block(5000)) {
      synchronized (lock) {
        if (!failed) {
          throw new IllegalStateException("Flags.initialize() was not called!");
        }
      }
    }
    if (ready && prefs != null) {

    } else {
      synchronized (lock) {
        if (ready && prefs != null) {

        } else {
          return flag.getDefaultValue();
        }
      }
    }
    // Type 2 flags read the metadata Bundle, which is null when the application info carries none.
    // Type 1 flags prefer the JSON config when it holds their key. Everything else reads the
    // preferences through FlagTasks.
    if (flag.getFlagType() == 2) {
      if (metaData == null) {
        return flag.getDefaultValue();
      }
      return flag.getFromBundle(metaData);
    }
    if (flag.getFlagType() == 1 && config.has(flag.getKey())) {
      return flag.getFromJson(config);
    }
    return FlagTasks.call(
        () -> {
          return flag.getFromPrefs(prefs);
        }
    );
  }

  public final ConditionVariable initialized = new ConditionVariable();
  public volatile boolean ready;

  /**
   * Initialize the configs only once. Later calls are no-op.
   */
  public final void initialize(Context context) {
    if (ready) {
      return;
    }
    synchronized (lock) {
      if (!ready) {
        if (!failed) {
          failed = true;
        }

        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = appContext;
        // Get the application metadata from package manager.
        try {
          metaData = Wrappers.packageManager(appContext).getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }

        // Initialize the SharedPreferences
        try {
          Context storageContext = this.context;
          Context resolved = ContextUtils.getStorageContext(storageContext);
          // Prefers the storage context, then the context's application context, then the context
          // itself. If the result is null the method returns, and the finally block still opens
          // the gate with ready left false.
          if (resolved != null || storageContext == null || (resolved = storageContext.getApplicationContext()) != null) {
            storageContext = resolved;
          }
          if (storageContext == null) {
            return;
          }
          FlagProvider.ensureLoaded();

          prefs =
              FlagPrefs.get(storageContext);
          if (prefs != null) {
            // Registered before the first config read, so a later change to the configuration key
            // reloads it.
            prefs.registerOnSharedPreferenceChangeListener(this);
          }

          BackgroundTasks.execute(new ConfigUpdateTask(this, prefs));


          loadConfig(prefs);

          ready = true;
        } finally {
          failed = false;
          initialized.open();
        }
      }
    }
  }

  public final void loadConfig(SharedPreferences prefs) {
    if (prefs == null) {
      return;
    }
    try {
      String json = (String) FlagTasks.call(new ConfigJsonReader(prefs));
      // Malformed JSON leaves the previous config in place.
      config = new JSONObject(json);
    } catch (JSONException e) {

    }
  }

  /**
   * Reloads the configuration when it changes.
   */
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    if ("flag_configuration".equals(key)) {
      loadConfig(prefs);
      return;
    }
  }
}
