/*
 * Inflates layout dialog_folder without a parent and keeps its root LinearLayout, with the path
 * text and name field found by id in the constructor. Callers go through inflate, then fill
 * pathText, read folderName and hand getRoot to the dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelledex.gallery.R;

/**
 * View binding of layout dialog_folder (CreateFolderDialog): the parent folder's path and the new
 * folder's name.
 */
public final class FolderDialogBinding {
    public final LinearLayout rootView;
    public final TextView pathText;
    public final EditText folderName;

    private FolderDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.pathText = rootView.findViewById(R.id.pathText);
        this.folderName = rootView.findViewById(R.id.folderName);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, inflate returns the layout's own root view, which
     * must be a LinearLayout for this cast to succeed.
     */
    public static FolderDialogBinding inflate(LayoutInflater inflater) {
        return new FolderDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_folder, null, false));
    }
}
