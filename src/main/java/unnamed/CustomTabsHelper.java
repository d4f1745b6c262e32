/*
 * Manages a Custom Tabs connection to the browser package chosen by BrowserUtils. bind starts a
 * service binding through a TabsConnection. onClientConnected stores the client, warms it up and
 * notifies any listener, after which getSession creates one session on first use and reuses it.
 * unbind releases the binding and clears client, session and connection, so a later bind can start
 * again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public final class CustomTabsHelper {

    public CustomTabsServiceConnection connection;
    public CustomTabsClient client;
    public CustomTabsSession session;
    public CustomTabsListener listener;

    // True when the default web handler is the browser package chosen for custom tabs.
    public static boolean isDefaultBrowser(Context context) {
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return false;
        }

        // The http URL is only resolved, never launched, to learn which activity handles web links
        // by default.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (null == resolveInfos || null == resolveInfo) {
            return false;
        }

        // The resolved activity counts only if it also appears among the MATCH_DEFAULT_ONLY
        // matches; its package must then equal the custom-tabs browser package.
        for (int i = 0; i < resolveInfos.size(); i++) {
            if (resolveInfo.activityInfo.name.equals(resolveInfos.get(i).activityInfo.name)) {
                return resolveInfo.activityInfo.packageName.equals(BrowserUtils.getDefaultBrowserPackage(context));
            }
        }

        return false;
    }

    public final CustomTabsSession getSession() {
        // Without a client, any cached session is dropped, so a session never outlives the client
        // that created it.
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(null);
        }
        return session;
    }

    public final void bind(Activity activity) {
        // Skips binding when a client is already connected.
        if (client != null) return;

        String packageName = BrowserUtils.getDefaultBrowserPackage(activity);
        if (packageName == null) return;

        connection = new TabsConnection(this);
        CustomTabsClient.bindService(activity, packageName, connection);
    }

    public final void onClientConnected(CustomTabsClient client) {
        this.client = client;
        this.client.warmup(0L);
        if (listener != null) {
            listener.onReady();
        }
    }

    public final void reset() {
        client = null;
        session = null;
    }

    public final void setListener(CustomTabsListener listener) {
        this.listener = listener;
    }

    public final void unbind(Activity activity) {
        if (connection == null) return;
        activity.unbindService(connection);
        reset();
        connection = null;
    }
}
