package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.pelledex.gallery.R;

/**
 * Rename sheet of the viewers: shows the current file name with the part before the extension
 * selected; OK hands a changed, non-empty name to the listener and closes the sheet.
 */
public class RenameDialog extends AppCompatDialog {

    /** Told the name the user entered. */
    public interface OnNameEnteredListener {
        void onNameEntered(String name);
    }

    private String currentName = "";
    private OnNameEnteredListener listener;
    private EditText nameInput;

    public RenameDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        nameInput = findViewById(R.id.etRename);
        nameInput.setText(currentName);
        int dot = currentName.lastIndexOf('.');
        nameInput.setSelection(0, dot > 0 ? dot : currentName.length());
        Button okButton = findViewById(R.id.btnRenameOk);
        Button cancelButton = findViewById(R.id.btnRenameCancel);
        okButton.setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            if (name.isEmpty() || name.equals(currentName)) {
                return;
            }
            if (listener != null) {
                listener.onNameEntered(name);
            }
            dismiss();
        });
        cancelButton.setOnClickListener(v -> dismiss());
    }

    /** Whether Back and a tap outside close the sheet. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setCurrentName(String name) {
        this.currentName = name != null ? name : "";
    }

    public void setOnNameEntered(OnNameEnteredListener listener) {
        this.listener = listener;
    }

    public void open() {
        show();
    }
}
