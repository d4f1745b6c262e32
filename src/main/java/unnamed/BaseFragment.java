package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments: the context and activity that host them. */
public abstract class BaseFragment extends Fragment {

    public Context getHostContext() {
        return requireContext();
    }

    public Activity getHostActivity() {
        return requireActivity();
    }
}
