/*
 * Asks the user for a new folder name under folderPath, creates that folder and reports its path
 * to callback. The constructor builds and shows the dialog and disables OK until FolderNameWatcher
 * sees a non-blank name; OK runs createFolder, which joins the path and calls createFolderAt. That
 * method treats an existing path as success. It creates the folder through a DocumentFile after
 * requestPathAccess when StorageUtils says the path needs it, and otherwise uses File.mkdirs.
 * Every success goes through onFolderCreated, which invokes callback and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.pelledex.gallery.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CreateFolderDialog2 {
  public final BaseActivity3 activity;

  public AlertDialog dialog;

  public final String folderPath;

  public final Function1 callback;

  public CreateFolderDialog2(final BaseActivity3 activity, final String folderPath,
      final Function1 callback) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.activity = activity;
    this.folderPath = folderPath;
    this.callback = callback;
    DialogCreateFolderBinding binding = DialogCreateFolderBinding.inflate(activity.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.create_new_folder);
    builder.setView(binding.getRoot());
    // The handler reads owner.dialog, which is assigned only after show() returns below.
    builder.setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> createFolder(this, binding, dialog, which));
    builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> onCancel(dialog, which));
    AlertDialog shownDialog = builder.show();
    this.dialog = shownDialog;
    Button button;
    if (shownDialog != null) {
      // -1 is the positive button, so OK starts disabled; if show() returned null, the watcher
      // gets null and does nothing.
      button = shownDialog.getButton(-1);
    } else {
      button = null;
    }
    if (button != null) {
      button.setEnabled(false);
    }
    binding.folderName.addTextChangedListener(new FolderNameWatcher(button));
  }

  public final BaseActivity3 getActivity() {
    return this.activity;
  }

  public final void createFolderAt(final String path, final AlertDialog dialog) {
    try {
      File f = new File(path);
      // An existing path is reported as created without touching the file system.
      if (f.exists()) {
        this.onFolderCreated(dialog, path);
        return;
      }
      if (StorageUtils.needsPathAccess(this.activity, path)) {
        // Invoked once access to the path has been handled by the activity.
        final class CreateCallback extends Lambda implements Function1 {
          CreateCallback() {
            super(1);
          }

          @Override
          public Object invoke(Object result) {
            handleResult((Boolean) result);
            return Unit.INSTANCE;
          }

          public final void handleResult(boolean granted) {
            try {
              // Creates the last path segment inside the parent folder's DocumentFile; a null
              // parent and a failed createDirectory both end in the generic error toast.
              DocumentFile parent = StorageUtils.getDocumentFile(CreateFolderDialog2.this.getActivity(), PathUtils.getParentPath(path));
              if ((parent != null ? parent.createDirectory(PathUtils.getFilename(path)) : null) != null) {
                CreateFolderDialog2.notifyFolderCreated(CreateFolderDialog2.this, dialog, path);
              } else {
                ContextExtensions.toast(CreateFolderDialog2.this.getActivity(), R.string.unknown_error_occurred, 0);
              }
            } catch (SecurityException e) {
              ContextExtensions.showErrorToast(CreateFolderDialog2.this.getActivity(), e, 1);
            }
          }
        }
        // Creation is deferred to the callback handed to the activity, so in this branch
        // createFolderAt returns before the folder exists.
        this.activity.requestPathAccess(path, new CreateCallback());
      } else {
        File newFolder = new File(path);
        // mkdirs also creates missing parent folders; false leaves the dialog open with an error
        // toast.
        if (newFolder.mkdirs()) {
          this.onFolderCreated(dialog, path);
        } else {
          ContextExtensions.toast(this.activity, R.string.unknown_error_occurred, 0);
        }
      }
    } catch (Exception e) {
      // Any failure is logged and shown, and the dialog stays open.
      ErrorLogger.log(ErrorLogger.INSTANCE, e, false, 2, null);
      ContextExtensions.showErrorToast(this.activity, e, 1);
    }
  }

  public final void onFolderCreated(AlertDialog dialog, String path) {
    // Trailing slashes are stripped before the callback, e.g. "/sd/New/" becomes "/sd/New".
    this.callback.invoke(StringsKt.trimEnd(path, '/'));
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public static final void createFolder(CreateFolderDialog2 owner, DialogCreateFolderBinding binding, DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(binding, "$binding");
    String folderPath = owner.folderPath;
    Editable text = binding.folderName.getText();
    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
    // E.g. folderPath "/sd/Pics" and the typed text "  Trip " give "/sd/Pics/Trip", since trimming
    // drops the surrounding spaces.
    owner.createFolderAt(folderPath + "/" + StringsKt.trim(text), owner.dialog);
  }

  public static final void onCancel(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  public static final void notifyFolderCreated(CreateFolderDialog2 owner, AlertDialog dialog, String path) {
    owner.onFolderCreated(dialog, path);
  }
}
