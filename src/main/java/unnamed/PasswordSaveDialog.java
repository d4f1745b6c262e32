package unnamed;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelledex.gallery.R;

import kotlin.jvm.functions.Function1;

/**
 * Asks for the recovery question and answer when a new lock is saved. Save stores them for the app
 * lock (target 1 or 2) or the vault lock (target 3) and reports true; Cancel reports false, and the
 * caller then leaves the lock unsaved.
 */
public final class PasswordSaveDialog extends BottomSheetDialog {
    private final Activity activity;
    private final int targetType;
    private final Function1 callback;

    public PasswordSaveDialog(Activity activity, int targetType, Function1 callback) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.targetType = targetType;
        this.callback = callback;
        setContentView(R.layout.dialog_password_save);
        setCancelable(false);
        EditText question = findViewById(R.id.etQuestion);
        EditText answer = findViewById(R.id.etAnswer);
        Button save = findViewById(R.id.btnSave);
        Button cancel = findViewById(R.id.btnCancel);
        save.setOnClickListener(v -> {
            String q = question.getText().toString().trim();
            String a = answer.getText().toString();
            if (q.isEmpty()) {
                question.setError(activity.getString(R.string.question_not_set));
                return;
            }
            if (a.trim().isEmpty()) {
                answer.setError(activity.getString(R.string.answer_not_set));
                return;
            }
            if (targetType == 3) {
                AppSettings.get(activity).setSecondaryQuestion(q);
                AppSettings.get(activity).setSecondaryAnswer(a);
            } else {
                AppSettings.get(activity).setPrimaryQuestion(q);
                AppSettings.get(activity).setPrimaryAnswer(a);
            }
            dismiss();
            callback.invoke(true);
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            callback.invoke(false);
        });
    }
}
