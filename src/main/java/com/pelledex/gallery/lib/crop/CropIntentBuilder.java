/*
 * Builds the Intent that opens CropActivity: source and destination URIs go into an extras bundle
 * at construction, settings from Options are merged into it, and getIntent or start copies the
 * bundle onto an Intent aimed at that activity. Options must be applied before getIntent or start,
 * because the extras are copied at that moment.
 */
package com.pelledex.gallery.lib.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropIntentBuilder {

    /**
     * One Intent per builder; each getIntent call re-targets it and merges the extras again, so
     * repeated calls return the same object.
     */
    public Intent intent = new Intent();
    public Bundle extras;


    public CropIntentBuilder(final Uri source, final Uri destination) {
        extras = new Bundle();
        extras.putParcelable("com.pelledex.gallery.lib.crop.InputUri", source);
        extras.putParcelable("com.pelledex.gallery.lib.crop.OutputUri", destination);

    }

    public static CropIntentBuilder of(Uri source, Uri destination) {
        return new CropIntentBuilder(source, destination);
    }

    public Intent getIntent(final Context context) {
        intent.setClass(context, CropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public Bundle getExtras() {
        return extras;
    }

    // Starts the crop screen with the default request code
    public void start(final Activity activity) {
        startForResult(activity, 69);
    }

    public void startForResult(final Activity activity, final int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public CropIntentBuilder withOptions(Options options) {
        // putAll copies the options' entries now, so later changes to that Options object are not
        // seen; a key already in extras is overwritten.
        extras.putAll(options.getBundle());
        return this;
    }

    public static class Options {
        /**
         * Holds only keys set through the setters; options never set are absent rather than given
         * defaults.
         */
        public final Bundle bundle;

        public Options() {
            bundle = new Bundle();
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setWidgetColor(final int color) {
            bundle.putInt("com.pelledex.gallery.lib.crop.cropColorWidgetActive", color);
        }

        public void setFreeStyleCrop(final boolean enabled) {
            bundle.putBoolean("com.pelledex.gallery.lib.crop.FreeStyleCrop", enabled);
        }

        public void setStatusBarColor(final int statusBarColor) {
            bundle.putInt("com.pelledex.gallery.lib.crop.StatusBarColor", statusBarColor);
        }

        public void setToolbarColor(final int toolbarColor) {
            bundle.putInt("com.pelledex.gallery.lib.crop.ToolbarColor", toolbarColor);
        }

    }
}
