/*
 * Wraps a Glide RequestManager picked by Activity, View or Context and hands out Request objects.
 * Each Request holds a RequestBuilder that every chained call replaces with Glide's returned
 * builder. A request is started with load (as a Drawable) or asBitmap followed by load. Size,
 * listener and cache options are then added, and into an ImageView or a Target starts the load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Thin Glide wrapper under the editor's names: with(...).load(uri) or .asBitmap().load(uri), then
 * resize/override, addListener, applyDefaultOptions and into an ImageView or a target.
 */
public final class ImageLoader {

    private final RequestManager requests;

    private ImageLoader(RequestManager requests) {
        this.requests = requests;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public Request asBitmap() {
        // Starts a Bitmap request with no model yet, so callers must chain load or loadUri before
        // into.
        return new Request(requests.asBitmap());
    }

    public Request load(Object model) {
        // load starts a Drawable request; asBitmap starts a Bitmap one instead.
        return new Request(requests.asDrawable()).load(model);
    }

    /** One request being built. */
    public static final class Request {
        /**
         * Reassigned on every step because Glide's builder methods return the builder to continue
         * with.
         */
        private RequestBuilder builder;

        Request(RequestBuilder builder) {
            this.builder = builder;
        }

        public Request load(Object model) {
            builder = builder.load(model);
            return this;
        }

        public Request loadUri(Uri uri) {
            return load(uri);
        }

        public Request resize(int width, int height) {
            // The cast is needed because the builder is a raw type, so override returns the erased
            // options type.
            builder = (RequestBuilder) builder.override(width, height);
            return this;
        }

        public Request override(int width, int height) {
            return resize(width, height);
        }

        public Request addListener(RequestListener listener) {
            // Listeners accumulate: each call adds another one and keeps the earlier ones.
            builder = builder.addListener(listener);
            return this;
        }

        /** Edited images change under the same Uri, so they are not taken from the caches. */
        public Request applyDefaultOptions() {
            builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }

        public <T extends Target> T into(T target) {
            // Returns the same target so the caller can keep it, for example to clear or read it
            // later.
            builder.into(target);
            return target;
        }

        public <T extends Target> T intoTarget(T target) {
            return into(target);
        }
    }
}
