/*
 * A no-argument callback that shows an uncancellable dialog about resetting the password. OK leads
 * to SecurityActivity: for the app it first opens the main screen and finishes with RESULT_OK. For
 * the recycle bin and the vault it closes the lock screen, and the vault case also passes the
 * "MediaVault" extra. Cancel opens the target screen as though it had been unlocked.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResetPasswordDialog extends Lambda implements Function0 {
    public final PasswordActivity $activity;

    public ResetPasswordDialog(PasswordActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Object invoke() {
        showResetDialog();
        return Unit.INSTANCE;
    }

    public final void showResetDialog() {
        final PasswordActivity activity = $activity;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.reset_password))
                .setMessage(activity.getString(R.string.reset_password_desc))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // A target outside 1..3 does nothing on OK, so the lock screen stays open.
                    final int targetType = activity.getTargetType();
                    if (targetType == 1) {
                        // Starting SecurityActivity after navigateAfterUnlock places it above the
                        // main screen.
                        activity.navigateAfterUnlock();
                        activity.startActivity(new Intent(activity, SecurityActivity.class));
                    } else if (targetType == 2) {
                        activity.startActivity(new Intent(activity, SecurityActivity.class));
                        activity.finish();
                    } else if (targetType == 3) {
                        activity.startActivity(new Intent(activity, SecurityActivity.class).putExtra("MediaVault", true));
                        activity.finish();
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> activity.navigateAfterUnlock()).show();
    }
}
