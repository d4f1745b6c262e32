package unnamed;

import android.content.DialogInterface;

/** The colour picker dialog's OK button: the picked colour and the colours of every slot. */
public interface ColorPickListener {
    void onPicked(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
