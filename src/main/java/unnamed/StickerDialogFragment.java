package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

/**
 * The Sticker screen's picker: a dialog that hosts the asset sticker grid (StickerLocalFragment),
 * whose taps add the sticker to the host screen. "type" tells which button opened it.
 */
public class StickerDialogFragment extends DialogFragment {

    /** Told about the picker's events; the Sticker screen needs none. */
    public interface Listener {
    }

    private static final int CONTAINER_ID = View.generateViewId();

    public Listener listener;

    public static StickerDialogFragment newInstance(int type, Listener listener) {
        StickerDialogFragment fragment = new StickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, new StickerLocalFragment()).commitNow();
        }
    }
}
