/*
 * Inflates dialog_security_question and looks up the question text, the answer field and the two
 * buttons once, keeping them in public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelledex.gallery.R;

/**
 * View binding of layout dialog_security_question: the recovery question, the answer field and
 * the OK / Cancel buttons of the forgot-password sheet (PasswordDialog).
 */
public final class DialogSecurityQuestionBinding {
    private final LinearLayout rootView;
    public final TextView questionText;
    public final EditText answerInput;
    public final Button okButton;
    public final Button cancelButton;

    private DialogSecurityQuestionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById gives null for an id the layout lacks, so a field is null in that case.
        this.questionText = rootView.findViewById(R.id.questionText);
        this.answerInput = rootView.findViewById(R.id.answerInput);
        this.okButton = rootView.findViewById(R.id.okButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    public static DialogSecurityQuestionBinding inflate(LayoutInflater inflater) {
        // The root element must be a LinearLayout or this cast throws; with no parent given, the
        // caller attaches the returned root.
        return new DialogSecurityQuestionBinding((LinearLayout) inflater.inflate(R.layout.dialog_security_question, null, false));
    }

    public View getRoot() {
        // The same LinearLayout that was inflated, for the caller to show.
        return rootView;
    }
}
