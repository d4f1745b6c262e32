/*
 * Search view listener whose shown, closed and opening callbacks all do nothing.
 */
package com.pelledex.gallery.ui.activity.b.album;

import com.pelledex.gallery.lib.materialsearchview.MaterialSearchView;

public final class SearchViewListener implements MaterialSearchView.OnSearchViewListener {
    @Override
    public void onSearchViewShown() {
    }

    @Override
    public void onSearchViewClosed() {
    }

    @Override
    public void onSearchViewOpening() {
    }
}
