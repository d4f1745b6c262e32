package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelledex.gallery.R;

/**
 * View binding of layout dialog_media_info: the folder details sheet of MediaInfoDialog (title,
 * progress bar, the list with its scroll indicators).
 */
public final class MediaInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final ProgressBar progressBar;
    public final View dialogLayout;
    public final RecyclerView recyclerView;
    public final View topIndicator;
    public final View bottomIndicator;

    private MediaInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.dialogLayout = rootView.findViewById(R.id.dialogLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.topIndicator = rootView.findViewById(R.id.topIndicator);
        this.bottomIndicator = rootView.findViewById(R.id.bottomIndicator);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MediaInfoBinding inflate(LayoutInflater inflater) {
        return new MediaInfoBinding((LinearLayout) inflater.inflate(R.layout.dialog_media_info, null, false));
    }
}
