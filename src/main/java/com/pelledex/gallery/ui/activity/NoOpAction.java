package com.pelledex.gallery.ui.activity;

import unnamed.DismissCallback;
import unnamed.LambdaBase;
import unnamed.Unit;

/**
 * Shared callback that does nothing. invoke returns Unit so it fits where a result is expected.
 */
public final class NoOpAction extends LambdaBase implements DismissCallback {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object invoke() {
        this.run();
        return Unit.INSTANCE;
    }
}
