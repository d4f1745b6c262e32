/*
 * Immutable holder for launch inputs: a Context, an untyped item list, an extras Bundle and a
 * callbacks object, stored exactly as passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class LaunchParams {

    public final Context context;

    public final List items;

    public final Bundle extras;

    public final LaunchCallbacks callbacks;

    public LaunchParams(Context context, List items, Bundle extras, LaunchCallbacks callbacks) {
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.callbacks = callbacks;
    }
}
