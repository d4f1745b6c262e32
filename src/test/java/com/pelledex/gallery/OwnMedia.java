package com.pelledex.gallery;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import mediaprovider.FolderMediaProvider;
import org.robolectric.Robolectric;

/**
 * For tests that change files: a fresh copy of the sample media (five pictures in Camera and
 * Screenshots, one video in Movies) under a folder of the test's own, served by the media-provider
 * stand-in.
 */
public final class OwnMedia {
    public static FolderMediaProvider provider;

    private OwnMedia() {
    }

    /** The sample copied into dir (emptied first) and served from there. */
    public static File register(File dir) throws IOException {
        File sample = SampleMedia.folder().getAbsoluteFile();
        File root = dir.getAbsoluteFile();
        delete(root.toPath());
        try (Stream<Path> paths = Files.walk(sample.toPath())) {
            for (Path from : (Iterable<Path>) paths::iterator) {
                Path to = root.toPath().resolve(sample.toPath().relativize(from).toString());
                if (Files.isDirectory(from)) Files.createDirectories(to);
                else Files.copy(from, to);
            }
        }
        FolderMediaProvider.setRoot(root);
        provider = Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        return root;
    }

    /** A new picture of one colour at file. */
    public static void writePicture(File file, int colour) throws IOException {
        SampleMedia.writePicture(file, colour);
    }

    private static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> paths = Files.walk(path)) {
            for (Path p : (Iterable<Path>) paths.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
