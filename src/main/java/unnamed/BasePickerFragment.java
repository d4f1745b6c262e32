package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelledex.gallery.ui.activity.b.pick.media.IPActivity;

/**
 * Base of the picker pages: they reach the hosting picker as {@code activity} once attached.
 */
public abstract class BasePickerFragment extends Fragment {

    public IPActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (IPActivity) context;
    }
}
