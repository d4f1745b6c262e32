/*
 * Enables a button only while the watched text has at least one character left after trailing
 * whitespace is removed. Only onTextChanged acts; the other two TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import kotlin.text.StringsKt;

public final class ButtonTextWatcher implements TextWatcher {
    public final Button button;

    public ButtonTextWatcher(final Button button) {
        this.button = button;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(final Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        // The button may be null, because CreateFolderDialog passes whatever getButton returned;
        // the watcher then does nothing.
        if (this.button != null) {
            // trimEnd drops only trailing whitespace, so "   " gives length 0 and disables the
            // button, while " a" stays enabled.
            this.button.setEnabled(StringsKt.trimEnd(charSequence).length() > 0);
        }
    }
}
