package unnamed;

public final class AdShowCallbackAction extends LambdaBase implements ri1 {
    public final ti1 callback;

    public AdShowCallbackAction(ti1 callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Object c() {
        invoke();
        return ce4.a;
    }

    /**
     * Reports TRUE for a shown ad. Every other path in AdDialogUtils sends FALSE.
     */
    public final void invoke() {
        callback.b(Boolean.TRUE);
    }
}
