/*
 * Fetches a request through a remote cache and turns the reply into a zi5. a() packs request.r()
 * and the header map into a df6, creates a new cf6 and calls q() on it, chains lf6 onto the
 * descriptor future and waits up to a configured number of milliseconds. The returned descriptor
 * is parsed into an ff6 whose error flag, header arrays and fields decide the result.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class RemoteCacheFetcher implements wi5 {
    /**
     * volatile so that getCache and closeCache on other threads see the cf6 made by the latest a()
     * call; each call replaces it.
     */
    public volatile cf6 cache;
    public final Context context;

    public RemoteCacheFetcher(Context context) {
        this.context = context;
    }

    public static cf6 getCache(RemoteCacheFetcher fetcher) {
        return fetcher.cache;
    }

    public static void closeCache(RemoteCacheFetcher fetcher) {
        if (fetcher.cache == null) {
            return;
        }
        fetcher.cache.g();
        Binder.flushPendingCommands();
    }

    @Override
    public zi5 a(lj5 request) throws sj5 {
        Parcelable.Creator<df6> creator = df6.CREATOR;
        Map map = request.s();
        int size = map.size();
        String[] keys = new String[size];
        String[] values = new String[size];
        int index = 0;
        // Keys and values are copied in the same loop, so keys[i] and values[i] always come from
        // one entry; a non-String key or value throws ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            keys[index] = (String) entry.getKey();
            values[index] = (String) entry.getValue();
            index++;
        }
        df6 cacheRequest = new df6(request.r(), keys, values);
        long startTime = vec.b().b();
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            b07 descriptorFuture = new b07();
            this.cache = new cf6(this.context, vec.v().b(), new uf6(this, descriptorFuture), new vf6(this, descriptorFuture));
            this.cache.q();
            f42 future = yja.n(descriptorFuture, new lf6(this, cacheRequest), wz6.a);
            // The timeout in milliseconds comes from the config value g56.t4.
            f42 timedFuture = yja.o(future,
                    ((Integer) ox5.c().a(g56.t4)).intValue(), TimeUnit.MILLISECONDS, wz6.d);
            timedFuture.l(new mf6(this), wz6.a);
            parcelFileDescriptor = (ParcelFileDescriptor)timedFuture.get();
        }
        catch(ExecutionException | InterruptedException e) {
            // A failed or interrupted wait returns null, and the finally block still logs the
            // elapsed time.
            return null;
        }
        finally {
            nn8.k(("Http assets remote cache took " + (vec.b().b() - startTime) + ""));
        }
        ff6 response = (ff6)new as6(parcelFileDescriptor).h(ff6.CREATOR);
        if(response == null) {
            return null;
        }
        // A reply flagged p becomes an sj5 carrying message q; header arrays of different lengths
        // give null.
        if(response.p) {
            String message = response.q;
            throw new sj5(message);
        }
        if(response.t.length != response.u.length) {
            return null;
        }
        HashMap headers = new HashMap();
        for(int v = 0; true; ++v) {
            String[] headerNames = response.t;
            if(v >= headerNames.length) {
                break;
            }
            // Names and values are paired by index, so a repeated name keeps its last value.
            headers.put(headerNames[v], response.u[v]);
        }
        return new zi5(response.r, response.s, headers, response.v, response.w);
    }
}
