package com.pelledex.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediaprovider.FolderMediaProvider;
import org.robolectric.Robolectric;

/**
 * The folder of pictures and videos the app is started over: -Dgallery.media, or else a sample
 * under target/ with five pictures in two folders and one video.
 */
final class SampleMedia {

    static File folder() throws IOException {
        String given = System.getProperty("gallery.media");
        if (given != null && !given.isEmpty()) {
            return new File(given);
        }
        File root = new File("target/sample-media");
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        for (int i = 0; i < colours.length; i++) {
            File dir = new File(root, i < 3 ? "Camera" : "Screenshots");
            writePicture(new File(dir, (i < 3 ? "IMG_" : "Screenshot_") + (i + 1) + ".png"), colours[i]);
        }
        writeVideo(new File(root, "Movies/clip.mp4"));
        return root;
    }

    static void registerProvider(File folder) {
        FolderMediaProvider.setRoot(folder);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
    }

    static void writePicture(File file, int colour) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An MP4 container with only its file-type box and an empty movie box. */
    static void writeVideo(File file) throws IOException {
        file.getParentFile().mkdirs();
        byte[] box = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
                0, 0, 0, 8, 'm', 'o', 'o', 'v'};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box);
        }
    }
}
