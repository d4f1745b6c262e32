package com.pelledex.gallery;

import android.view.View;

import java.util.List;

/** Test access to the sample media and the start runner's text reader, for tests in other packages. */
public final class SampleMediaAccess {
    private SampleMediaAccess() {
    }

    public static void register() throws Exception {
        SampleMedia.registerProvider(SampleMedia.folder());
    }

    public static void collectTexts(View view, List<String> texts) {
        StartRunner.collectTexts(view, texts);
    }
}
