/*
 * Drives the lock screen in Robolectric tests the way a user would: it finds keypad keys by their
 * text and clicks them, feeds a touch gesture across the 3x3 pattern grid, and fills in the two
 * recovery dialogs. Each action ends with idle(), which runs the paused main looper for 300 ms.
 * That way posted work, a finished activity or a newly shown dialog is in place before the caller
 * asserts.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.lockview.patternlockview.PatternLockView;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

import unnamed.PasswordSaveDialog;

/** What a user does on the lock screen: key in a PIN, draw a pattern, answer the recovery dialogs. */
final class LockTestSupport {
    private LockTestSupport() {
    }

    static void idle() {
        // Advances the main looper clock by 300 ms and runs every task that falls due in that
        // window. Work posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Depth-first search that returns the first TextView whose text exactly equals digit, or null
     * when none does.
     */
    static TextView key(View view, String digit) {
        if (view instanceof TextView && digit.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = key(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void enterPin(PasswordActivity lock, String pin) {
        for (char c : pin.toCharArray()) {
            // Each character becomes one key press, in order. A character with no matching key
            // gives null here, and the click then throws NullPointerException.
            key(lock.getBinding().pinLockView, String.valueOf(c)).performClick();
        }
        // A single idle after the last digit, so the check of the full PIN has run before the
        // caller looks at the result.
        idle();
    }

    /** Draws through the dots (row * 3 + column) of the 3x3 pattern view. */
    static void drawPattern(PasswordActivity lock, int... dots) {
        PatternLockView view = lock.getBinding().patterLockView;
        // The view is measured and laid out at 900x900 so that each cell of the grid is 300 px.
        // Without a layout the view has zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Cell centre of a dot. For example, dot 7 is column 7 % 3 = 1 and row 7 / 3 = 2,
            // giving x = 150 + 300 = 450 and y = 150 + 600 = 750.
            float x = 150 + 300 * (dots[i] % 3), y = 150 + 300 * (dots[i] / 3);
            // The first dot starts the gesture with ACTION_DOWN and every later dot continues it
            // with ACTION_MOVE. All events carry the same timestamp t.
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP ends the gesture so the view reports the finished pattern.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** OK on "set a recovery question", then the question and answer are saved. */
    static void saveRecovery(String question, String answer) {
        // The newest dialog must be the AlertDialog that asks about recovery, or the cast fails.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the idle, the newest dialog is the one opened by OK, and it holds the question and
        // answer fields.
        PasswordSaveDialog save = (PasswordSaveDialog) ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.etQuestion)).setText(question);
        ((EditText) save.findViewById(R.id.etAnswer)).setText(answer);
        save.findViewById(R.id.btnSave).performClick();
        idle();
    }

    /**
     * Reads the standard message TextView of the dialog, which must already be showing.
     */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
