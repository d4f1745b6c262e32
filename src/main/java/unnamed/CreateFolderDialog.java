/*
 * Shows a dialog for naming a new folder under folderPath and creates it when OK is pressed,
 * keeping the dialog open until that succeeds. OK starts disabled and ButtonTextWatcher enables it
 * once the name has content. A confirm goes through onConfirmClicked to createFolder, which makes
 * the directory with File.mkdirs or, when StorageUtils says access is needed, through a
 * DocumentFile after the activity's access request. onFolderReady then either marks the name field
 * with an error for an existing folder, or copies a placeholder image in, reports the path and a
 * flag to the callback, and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.pelledex.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class CreateFolderDialog {
    public final BaseActivity3 activity;
    public final FolderDialogBinding binding;
    public AlertDialog dialog;
    public final String folderPath;
    public final Function2 callback;

    public CreateFolderDialog(BaseActivity3 activity, String folderPath, Function2 callback) {
        this.activity = activity;
        this.folderPath = folderPath;
        this.callback = callback;
        final FolderDialogBinding inflate = FolderDialogBinding.inflate(activity.getLayoutInflater());
        this.binding = inflate;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.create_new_folder);
        builder.setView(inflate.getRoot());
        // No listener here; the real click handler is attached in bindPositiveButton once the
        // dialog is shown.
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        final CreateFolderDialog this$0 = this;
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int i) {
                CreateFolderDialog.onCancel(dialogInterface, i);
            }
        });

        // The local named dialog below reads this field back, so the later uses of dialog in the
        // constructor see the same AlertDialog.
        dialog = builder.create();
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            // The positive button is rebound on show because AlertDialog only creates its buttons
            // while being shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(final DialogInterface dialogInterface) {
                    CreateFolderDialog.bindPositiveButton(this$0, dialogInterface);
                }
            });
        }

        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            // Showing before getButton is needed; before show the button lookup returns null and
            // OK could not be disabled or watched.
            dialog2.show();
        }

        binding.pathText.setText(this.folderPath);
        Button button = null;
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE, the OK button.
            button = alertDialog.getButton(-1);
        }

        if (button != null) {
            // The name field starts empty, so OK starts disabled until the watcher sees text.
            button.setEnabled(false);
        }

        // If button is still null here, the watcher skips its null button and OK is never toggled.
        binding.folderName.addTextChangedListener(new ButtonTextWatcher(button));
    }

    public final BaseActivity3 getActivity() {
        return this.activity;
    }

    public final Function2 getCallback() {
        return this.callback;
    }

    public static final void onCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Runs from the OnShowListener and attaches a click handler to the OK button that calls
     * onConfirmClicked instead of the default dismissing behavior.
     */
    public static final void bindPositiveButton(final CreateFolderDialog createFolderDialog, DialogInterface dialogInterface) {
        AlertDialog alertDialog = createFolderDialog.dialog;
        View view = null;

        if (alertDialog != null) {
            view = alertDialog.getButton(-1);
        }

        // Replaces the default click handling so the dialog stays open until the folder is created
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    CreateFolderDialog.onConfirmClicked(createFolderDialog, view2);
                }
            });
        }
    }

    /**
     * Builds the target path from folderPath, a slash and the name with trailing whitespace
     * removed, for example "/sdcard/Pictures" and "Trip  " give "/sdcard/Pictures/Trip", then
     * passes it with the dialog to createFolder.
     */
    public static final void onConfirmClicked(CreateFolderDialog createFolderDialog, View view) {
        Editable text = createFolderDialog.binding.folderName.getText();
        createFolderDialog.createFolder(createFolderDialog.folderPath + '/' + (text != null ? StringsKt.trimEnd(text) : null), createFolderDialog.dialog);
    }

    // Applies the default value of the third argument when bit 4 of the mask is set
    public static void onFolderReady$default(CreateFolderDialog createFolderDialog, AlertDialog aVar, String str, boolean b, int mask, Object marker) {
        createFolderDialog.onFolderReady(aVar, str, (mask & 4) != 0 ? false : b);
    }

    /**
     * Decides how to make the folder at str. An existing path goes straight to onFolderReady with
     * true. A path needing access waits for the activity's access callback. Any other path is
     * created with mkdirs. Failures show a toast and leave the dialog open.
     */
    public final void createFolder(final String str, final AlertDialog aVar) {
        // Runs after the activity's access request completes. The Boolean it receives is ignored,
        // and creation is attempted either way.
        final class AccessResultCallback extends Lambda implements Function1 {
            AccessResultCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                onAccessResult(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void onAccessResult(final boolean z) {
                try {
                    // Resolves a DocumentFile for the path PathUtils.parentPath returns and
                    // creates a directory named by PathUtils.fileName inside it.
                    final DocumentFile week = StorageUtils.documentFolder(CreateFolderDialog.this.getActivity(), PathUtils.parentPath(str));
                    // A null folder and a null createDirectory result both end in the generic
                    // error toast.
                    if ((week != null ? week.createDirectory(PathUtils.fileName(str)) : null) != null) {
                        // false tells onFolderReady the folder is new, so the placeholder copy and
                        // callback follow.
                        CreateFolderDialog.this.onFolderReady(aVar, str, false);
                    } else {
                        ContextExtensions.toast(CreateFolderDialog.this.getActivity(), R.string.unknown_error_occurred);
                    }
                } catch (final SecurityException e) {
                    // A denied document operation shows the error and leaves the dialog open for
                    // another try.
                    ContextExtensions.showErrorToast(CreateFolderDialog.this.getActivity(), e);
                }
            }
        }
        final Function1 anonymousClass = new AccessResultCallback();
        try {
            if (!new File(str).exists()) {
                if (StorageUtils.requiresAccess(this.activity, str)) {
                    this.activity.requestAccess(str, anonymousClass);
                } else if (new File(str).mkdirs()) {
                    onFolderReady(aVar, str, false);
                } else {
                    ContextExtensions.toast(this.activity, R.string.unknown_error_occurred);
                }
            } else {
                onFolderReady(aVar, str, true);
            }
        } catch (final Exception ex) {
            ErrorLogger.logException(ErrorLogger.INSTANCE, ex, false, 2, null);
            ContextExtensions.showErrorToast(this.activity, ex);
        }
    }

    /**
     * b is true when the folder already existed. Then only the name field gets an error and the
     * dialog stays open. Otherwise the callback gets the path trimmed of '/' at both ends, for
     * example "/sdcard/Pictures/Trip" becomes "sdcard/Pictures/Trip", and the dialog is dismissed.
     */
    public final void onFolderReady(final AlertDialog aVar, final String str, final boolean b) {
        if (b) {
            final TextView folderName = this.binding.folderName;
            final StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            final String string = this.activity.getString(R.string.folder_already_exists);
            // Fills the folder name into the localized message's placeholder.
            final String format = String.format(string, Arrays.copyOf(new Object[]{PathUtils.fileName(str)}, 1));
            folderName.setError(format);
        } else if (this.copyPlaceholderImage(str)) {
            // Scans the copied image so the new folder's file is indexed. The callback and
            // dismissal wait until the scan completes.
            MediaScannerConnection.scanFile(this.activity, new String[]{new File(str, "empty_album.jpg").getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
                public void onMediaScannerConnected() {
                }

                @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
                public void onScanCompleted(final String s, final Uri uri) {
                    CreateFolderDialog.this.getCallback().invoke(StringsKt.trim(str, '/'), true);
                    if (aVar != null) {
                        aVar.dismiss();
                    }
                }
            });
        } else {
            // If copying failed, the folder still exists, so the caller is told with false and the
            // dialog closes without a scan.
            this.callback.invoke(StringsKt.trim(str, '/'), false);
            if (aVar != null) {
                aVar.dismiss();
            }
        }
    }

    /**
     * Copies the bundled empty_album.jpg asset into the folder at targetPath. It returns true once
     * the copy finishes and false on any IOException. Both streams are closed in finally, and
     * errors from closing are ignored.
     */
    public final boolean copyPlaceholderImage(String targetPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            final AssetManager assetManager = this.activity.getAssets();
            inputStream = assetManager.open("empty_album.jpg");
            final File file = new File(targetPath, "empty_album.jpg");
            outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
            return true;
        } catch (final IOException ignored) {
            new StringBuilder().append("Failed to copy asset file: ").append("empty_album.jpg");
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException ignored) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies input to output in 1024-byte chunks until read returns a negative count at end of
     * stream. A null output still consumes the input.
     */
    public final void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];

        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                return;
            }

            if (output != null) {
                output.write(buffer, 0, read);
            }
        }
    }
}
