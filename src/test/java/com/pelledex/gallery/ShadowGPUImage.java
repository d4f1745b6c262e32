package com.pelledex.gallery;

import android.graphics.Bitmap;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for GPUImage's OpenGL ES 2 rendering, which the host (Robolectric) lacks: reading the
 * picture back gives the image as it was set, with no filter drawn, so the editor's Adjust and
 * Filter screens run to their save. Use with @Config(shadows = {ShadowGPUImage.class,
 * ShadowGPUImage.View.class}) and a device configuration of reqGlEsVersion 0x20000.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The picture GPUImageView shows, at the view's size. */
    @Implements(GPUImageView.class)
    public static class View extends org.robolectric.shadows.ShadowViewGroup {
        @org.robolectric.annotation.RealObject
        private GPUImageView real;

        @Implementation
        protected Bitmap capture() throws Exception {
            return capture(real.getWidth(), real.getHeight());
        }

        @Implementation
        protected Bitmap capture(int width, int height) throws Exception {
            Field field = GPUImage.class.getDeclaredField("currentBitmap");
            field.setAccessible(true);
            Bitmap current = (Bitmap) field.get(real.getGPUImage());
            return Bitmap.createScaledBitmap(current, Math.max(1, width), Math.max(1, height), true);
        }
    }
}
