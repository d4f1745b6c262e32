package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AssetDataFetcher extends rx3 {
    public class AssetLoadTask implements Runnable {
        final ax1 ion;
        final dg request;
        final yj1 callback;
        final jv1 future;

        AssetLoadTask(ax1 ion, dg request, yj1 callback, jv1 future) {
            this.ion = ion;
            this.request = request;
            this.callback = callback;
            this.future = future;
        }

        @Override
        public void run() {
            try {
                InputStream inputStream = AssetDataFetcher.this.openAsset(ion.e(), request.o().toString());
                if (inputStream == null) {
                    throw new Exception("Unable to load content stream");
                }
                int available = inputStream.available();
                iv1 dataEmitter = new iv1(ion.g().o(), inputStream);
                future.Q(dataEmitter);
                // The length passed on is the count available() reported before any reading, and
                // the result is marked as loaded from cache.
                callback.a(null, new x42.a(dataEmitter, available, md3.LOADED_FROM_CACHE, null, null));
            }
            catch(Exception e) {
                future.N(e);
                callback.a(e, null);
            }
        }
    }

    public InputStream openAsset(Context context, String s) throws IOException {
        return context.getAssets().open(Uri.parse(s).getPath().replaceFirst("^/android_asset/", ""));
    }

    @Override
    public wj1 b(ax1 ion, dg request, yj1 callback) {
        // Any other URI gets null instead of a future; the scheme null check runs before the
        // prefix test.
        if(request.o().getScheme() == null || !request.o().toString().startsWith("file:///android_asset/")) {
            return null;
        }
        jv1 future = new jv1();
        ion.g().o().w(new AssetLoadTask(ion, request, callback, future));
        return future;
    }
}
