package com.pelledex.gallery.ui.activity.b.timeline;

import android.os.Bundle;

import com.pelledex.gallery.R;

import unnamed.ActivityMediaTimeLineOldBinding;
import unnamed.BaseActivity3;
import unnamed.DataBindingUtil;
import unnamed.MediaGridFragment;

/**
 * The timeline (drawer "timeline" when the old timeline is off): all media grouped by day, in
 * MediaGridFragment type 13.
 */
public final class MediaTimeLineActivity extends BaseActivity3 {
    public ActivityMediaTimeLineOldBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_time_line_old);
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.timeline));
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MediaGridFragment.Factory.newInstance(13))
                    .commit();
        }
    }
}
