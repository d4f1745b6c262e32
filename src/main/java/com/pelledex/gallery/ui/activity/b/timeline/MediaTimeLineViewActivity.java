package com.pelledex.gallery.ui.activity.b.timeline;

import android.os.Bundle;

import com.pelledex.gallery.R;

import unnamed.ActivityMediaTimeLineOldBinding;
import unnamed.BaseActivity3;
import unnamed.DataBindingUtil;
import unnamed.MediaGridFragment;

/**
 * One timeline group in full (its "more" tile): MediaGridFragment type 14 reads the group's items
 * from dataHolder.timelineMedias and sets the title from their date.
 */
public final class MediaTimeLineViewActivity extends BaseActivity3 {
    public ActivityMediaTimeLineOldBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_time_line_old);
        setupToolbar(binding.toolbarLayout.toolbar, "");
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MediaGridFragment.Factory.newInstance(14))
                    .commit();
        }
    }
}
