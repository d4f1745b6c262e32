/*
 * Supplies the module's callback data on every call and fails through ProvisionChecks when the
 * module returns null; getResult and get do the same work, one typed and one untyped.
 */
package unnamed;

public final class ResultProvider implements ValueSource {
    public final CallbackData getResult() {
        CallbackData result = source.provideCallbackData();
        ProvisionChecks.checkNotNull(result);
        return result;
    }

    @Override
    public final Object get() {
        CallbackData result = source.provideCallbackData();
        ProvisionChecks.checkNotNull(result);
        return result;
    }

    public final CallbackDataModule source;

    public ResultProvider(CallbackDataModule source) {
        super();
        this.source = source;
    }
}
