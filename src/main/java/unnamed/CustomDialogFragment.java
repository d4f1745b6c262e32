package unnamed;

import androidx.fragment.app.DialogFragment;

/** The Mosaic screen's "custom" dialog; the screen gives it a listener with no calls. */
public class CustomDialogFragment extends DialogFragment {

    public interface Listener {
    }

    public Listener listener;

    public static CustomDialogFragment newInstance(Listener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.listener = listener;
        return fragment;
    }
}
