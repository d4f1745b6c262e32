/*
 * Keeps the OK button of CreateFolderDialog2 in step with the folder-name field. Only
 * onTextChanged acts; the other two callbacks merely null-check their argument.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Enables the confirm button only while the entered folder name is not blank.
public final class FolderNameWatcher implements TextWatcher {
  public final Button button;

  public FolderNameWatcher(final Button button) {
    this.button = button;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    Intrinsics.checkNotNullParameter(charSequence, "charSequence");
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    View view = button;
    if (view != null) {
      // Whitespace-only input such as "  " trims to length 0 and disables the button; a null
      // button is ignored.
      view.setEnabled(StringsKt.trim(charSequence).length() > 0);
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    Intrinsics.checkNotNullParameter(editable, "editable");
  }
}
