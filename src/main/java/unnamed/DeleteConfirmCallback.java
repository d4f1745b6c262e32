/*
 * Handles the answer from the confirm listener that ProgressHelper calls. It settles whether the
 * deletion is permanent, checks whether there is room to keep the files, and then hands off to
 * StatusMediaFragment.startDelete. The permanent flag lives in a Ref.BooleanRef so the dialog
 * lambdas work on the same value that onConfirm set. When space is short, a second dialog either
 * forces a permanent delete or dismisses the fragment's progress dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelledex.gallery.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DeleteConfirmCallback implements ProgressHelper.ConfirmListener {
    public final StatusMediaFragment fragment;
    /**
     * Only the total size of these items is compared with free space here; the list is passed on
     * to startDelete unchanged.
     */
    public final ArrayList pathsToDelete;
    public final ArrayList fileDirItems;
    public final boolean isSinglePosition;
    public final Function1 callback;

    public DeleteConfirmCallback(StatusMediaFragment fragment, ArrayList pathsToDelete, ArrayList fileDirItems, boolean isSinglePosition, Function1 callback) {
        this.fragment = fragment;
        this.pathsToDelete = pathsToDelete;
        this.fileDirItems = fileDirItems;
        this.isSinglePosition = isSinglePosition;
        this.callback = callback;
    }

    @Override
    public void onConfirm(boolean z) {
        final Ref.BooleanRef deletePermanently = new Ref.BooleanRef();
        // deletePermanently.element starts as the user's choice from the dialog.
        deletePermanently.element = z;
        // For media types 8, 9 and 10 the choice from the dialog is overridden, and the delete is
        // always permanent.
        if (fragment.getMediaViewModel().getMediaType() == 8 || fragment.getMediaViewModel().getMediaType() == 9 || fragment.getMediaViewModel().getMediaType() == 10) {
            deletePermanently.element = true;
        }
        long freeSpace = StorageUtils.getFreeSpace(fragment.getBaseActivity());
        // The memory dialog appears only when all of these hold: the type is not 5, 6 or 7, the
        // recycle bin is on, the delete is not permanent, and free space is zero or below the
        // total size. Example: 40 MB to delete with 10 MB free shows it; with 50 MB free,
        // startDelete runs at once.
        if (fragment.getMediaViewModel().getMediaType() != 5 && fragment.getMediaViewModel().getMediaType() != 6 && fragment.getMediaViewModel().getMediaType() != 7 && AppPrefs.getConfig(fragment.getBaseActivity()).getUseRecycleBin() && !deletePermanently.element && (freeSpace == 0L || FileSizeUtils.getTotalSize(pathsToDelete) > freeSpace)) {
            new AlertDialog.Builder(fragment.getBaseActivity()).setTitle(R.string.not_enough_memory).setMessage(R.string.no_memory_to_keep_desc).setPositiveButton(R.string.delete_permanent, (dialogInterface, i) -> onDeletePermanently(fragment, deletePermanently, pathsToDelete, fileDirItems, isSinglePosition, callback, dialogInterface, i)).setNegativeButton(R.string.cancel, (dialog, i) -> onCancel(fragment, dialog, i)).show();
            // From here startDelete is reached only through the positive button; cancel just
            // closes the progress dialog, so nothing is deleted.
            return;
        }
        StatusMediaFragment.startDelete(fragment, deletePermanently.element, pathsToDelete, fileDirItems, isSinglePosition, callback);
    }

    /**
     * The permanent-delete button sets deletePermanently.element to true and forwards it.
     */
    public static final void onDeletePermanently(StatusMediaFragment fragment, Ref.BooleanRef deletePermanently, ArrayList pathsToDelete, ArrayList fileDirItems, boolean z, Function1 function1, DialogInterface dialogInterface, int i) {
        deletePermanently.element = true;
        StatusMediaFragment.startDelete(fragment, deletePermanently.element, pathsToDelete, fileDirItems, z, function1);
    }

    /**
     * The fragment's progressDialog is null until its onCreate runs, hence the check before
     * dismissing.
     */
    public static final void onCancel(StatusMediaFragment fragment, DialogInterface dialog, int which) {
        ProgressHelper progressHelper = StatusMediaFragment.getProgressDialog(fragment);
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }
}
