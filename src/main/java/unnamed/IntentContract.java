/*
 * An activity-result contract whose input is already an Intent. createIntent rejects a null
 * context or intent and returns that same Intent unchanged. parseResult wraps the result code and
 * data in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentContract extends ActivityResultContract {
    public static final Companion COMPANION = new Companion(null);

    @Override
    public Intent createIntent(Context context, Object input) {
        // The cast fails with ClassCastException when the input is not an Intent.
        return validateInput(context, (Intent) input);
    }

    public Intent validateInput(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion() {
        }
    }
}
