/*
 * Shows a bottom-sheet dialog that asks a stored security question and, on a correct answer, turns
 * off a stored password and runs the callback. passwordType picks which question and answer are
 * used: 1 or 2 picks the primary pair, any other value the secondary pair. The OK button and the
 * keyboard's done action both lead to checkAnswer(), cancel closes the dialog without changes, and
 * showing the dialog expands the sheet.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelledex.gallery.R;
import com.pelledex.gallery.ui.activity.b.setting.PasswordActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PasswordDialog extends BottomSheetDialog {
    public final PasswordActivity activity;
    public final Function0 unlockCallback;
    public final DialogSecurityQuestionBinding binding;
    public final int passwordType;

    /**
     * The question text is read once here, so later settings changes do not update an open dialog.
     */
    public PasswordDialog(PasswordActivity activity, int passwordType, Function0 unlockCallback) {
        super(activity, R.style.DialogStyle);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(unlockCallback, "callback");
        this.activity = activity;
        this.passwordType = passwordType;
        this.unlockCallback = unlockCallback;
        DialogSecurityQuestionBinding inflated = DialogSecurityQuestionBinding.inflate(activity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        setContentView(inflated.getRoot());
        // For example, passwordType 2 shows the primary question and 3 the secondary one.
        inflated.questionText.setText((passwordType == 1 || passwordType == 2) ? AppSettings.get(activity).getPrimaryQuestion() : AppSettings.get(activity).getSecondaryQuestion());
        inflated.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordDialog.onCancelClick(PasswordDialog.this, view);
            }
        });
        inflated.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordDialog.onOkClick(PasswordDialog.this, view);
            }
        });
        inflated.answerInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return PasswordDialog.onEditorAction(PasswordDialog.this, textView, i, keyEvent);
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                PasswordDialog.onShow(PasswordDialog.this, dialogInterface);
            }
        });
    }

    public static final void onCancelClick(PasswordDialog passwordDialog, View view) {
        Intrinsics.checkNotNullParameter(passwordDialog, "");
        passwordDialog.cancel();
    }

    public static final void onOkClick(PasswordDialog passwordDialog, View view) {
        Intrinsics.checkNotNullParameter(passwordDialog, "");
        passwordDialog.checkAnswer();
    }

    /**
     * Returns true only for the done action, so only that key event counts as handled.
     */
    public static final boolean onEditorAction(PasswordDialog passwordDialog, TextView textView, int i, KeyEvent keyEvent) {
        boolean z;
        Intrinsics.checkNotNullParameter(passwordDialog, "");
        // 6 is the IME "done" action
        if (i == 6) {
            passwordDialog.checkAnswer();
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public static final void onShow(PasswordDialog passwordDialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(passwordDialog, "");
        try {
            // Expands the sheet fully, as 3 is the expanded state of BottomSheetBehavior; a
            // missing sheet view or any exception leaves the sheet as it was.
            FrameLayout frameLayout = (FrameLayout) passwordDialog.findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                BottomSheetBehavior.from(frameLayout).setState(3);
            }
        } catch (Exception unused) {
        }
    }

    public final void checkAnswer() {
        // The answer must contain non-blank text, but the comparison uses the untrimmed text, so
        // an answer typed with an extra trailing space does not match.
        String valueOf = String.valueOf(this.binding.answerInput.getText());
        if (StringsKt.trim(valueOf).toString().length() > 0) {
            if (valueOf.equals((this.passwordType == 1 || this.passwordType == 2) ? AppSettings.get(this.activity).getPrimaryAnswer() : AppSettings.get(this.activity).getSecondaryAnswer())) {
                // The password cleared depends on the activity's target type, not on passwordType:
                // targets 1 and 2 clear the primary settings, 3 the secondary ones, and any other
                // target clears nothing but still closes the dialog and calls back.
                int targetType = this.activity.getTargetType();
                if (targetType == 1 || targetType == 2) {
                    AppSettings.get(this.activity).setPrimaryPasswordType(0);
                    AppSettings.get(this.activity).setPrimaryPassword("");
                    AppSettings.get(this.activity).setPrimaryPasswordEnabled(false);
                } else if (targetType == 3) {
                    AppSettings.get(this.activity).setSecondaryPasswordType(0);
                    AppSettings.get(this.activity).setSecondaryPassword("");
                    AppSettings.get(this.activity).setSecondaryPasswordEnabled(false);
                }
                cancel();
                this.unlockCallback.invoke();
            } else {
                // A wrong answer keeps the dialog open with an error on the input; a blank one
                // shows a different error.
                this.binding.answerInput.setError(this.activity.getString(R.string.answer_was_wrong));
            }
        } else {
            this.binding.answerInput.setError(this.activity.getString(R.string.answer_not_set));
        }
    }
}
