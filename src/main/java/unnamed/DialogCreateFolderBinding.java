/*
 * Inflates dialog_create_folder and looks up its name field once, so callers read folderName
 * instead of searching the view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelledex.gallery.R;

/**
 * View binding of layout dialog_create_folder: the folder-name field of the folder picker's
 * new-folder dialog (CreateFolderDialog2).
 */
public final class DialogCreateFolderBinding {
    private final LinearLayout rootView;
    public final EditText folderName;

    private DialogCreateFolderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.folderName = rootView.findViewById(R.id.folderName);
    }

    public static DialogCreateFolderBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied until the
        // dialog places it; the root must be a LinearLayout or the cast throws.
        return new DialogCreateFolderBinding((LinearLayout) inflater.inflate(R.layout.dialog_create_folder, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
