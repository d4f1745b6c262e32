package unnamed;

public final class DeferredCompletable extends sz1 implements j30 {
    public DeferredCompletable(jz1 parent) {
        super(true);
        i0(parent);
    }

    // Completes with the given failure.
    @Override
    public boolean O(Throwable exception) {
        return m0(new q30(exception, false, 2, null));
    }

    // Completes with the given value.
    @Override
    public boolean R(Object value) {
        return m0(value);
    }

    // Waits for completion and returns the result.
    @Override
    public Object X(a90 continuation) {
        Object result = r(continuation);
        ow1.e();
        return result;
    }

    @Override
    public boolean T() {
        return true;
    }

    @Override
    public Object m() {
        return M();
    }
}
