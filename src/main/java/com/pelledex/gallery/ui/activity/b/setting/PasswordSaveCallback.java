/*
 * A one-argument callback that receives the Boolean outcome of the save dialog. When it is true,
 * it writes the new type and password to AppPrefs: the app slot for target 1 and the vault slot
 * for any other target. In every case it then calls exitOrFinish.
 */
package com.pelledex.gallery.ui.activity.b.setting;

import unnamed.AppPrefs;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PasswordSaveCallback extends Lambda implements Function1 {
    public final PasswordActivity activity;
    public final String password;
    public final int passwordType;

    public PasswordSaveCallback(PasswordActivity activity, int i, String str) {
        super(1);
        this.activity = activity;
        this.passwordType = i;
        this.password = str;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Boolean, or this cast throws.
        this.applyPasswordChange(((Boolean) p1).booleanValue());
        return Unit.INSTANCE;
    }

    public final void applyPasswordChange(boolean isSaveLock) {
        if (isSaveLock) {
            if (activity.getTargetType() == 1) {
                AppPrefs.get(activity).setAppPasswordType(this.passwordType);
                AppPrefs.get(activity).setAppPassword(this.password);
            } else {
                AppPrefs.get(activity).setVaultPasswordType(this.passwordType);
                AppPrefs.get(activity).setVaultPassword(this.password);
            }
        }
        this.activity.exitOrFinish();
    }
}
