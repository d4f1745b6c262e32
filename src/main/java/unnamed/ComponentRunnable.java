/*
 * Holds a component name and its owner; when run, it passes the owner's serviceHelper, read at run
 * time, and the stored name to ServiceHelper.handleComponentName.
 */
package unnamed;

import android.content.ComponentName;

public final class ComponentRunnable implements Runnable {

    public final ComponentName componentName;
    public final ServiceOwner owner;

    public ComponentRunnable(ServiceOwner serviceOwner, ComponentName componentName) {
        this.componentName = componentName;
        this.owner = serviceOwner;
    }

    @Override
    public final void run() {
        ServiceHelper.handleComponentName(owner.serviceHelper, this.componentName);
    }
}
