/*
 * Wraps the same dialog_media_info layout as MediaInfoBinding, for the file details sheet. Its
 * field names and types differ: the title is titleText, the progress bar is a plain ProgressBar,
 * dialogLayout is a plain View, and the indicator views are exposed as shadows. The constructor
 * looks up each view once, and inflate is the only way to build it.
 */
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
 * View binding of layout dialog_media_info as the file details sheet of MediaInfoDialog2 (title,
 * progress bar, the list with its scroll shadows).
 */
public final class MediaInfoDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    /**
     * Typed as the base ProgressBar, so any ProgressBar subclass in the layout binds here without
     * a cast error.
     */
    public final ProgressBar progressBar;
    public final View dialogLayout;
    public final RecyclerView recyclerView;
    public final View topShadow;
    public final View bottomShadow;

    private MediaInfoDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.title);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.dialogLayout = rootView.findViewById(R.id.dialogLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // The shadow fields read the layout's topIndicator and bottomIndicator ids, the views
        // MediaInfoBinding names topIndicator and bottomIndicator.
        this.topShadow = rootView.findViewById(R.id.topIndicator);
        this.bottomShadow = rootView.findViewById(R.id.bottomIndicator);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MediaInfoDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached. The layout's root must be a LinearLayout, or
        // the cast throws.
        return new MediaInfoDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_media_info, null, false));
    }
}
