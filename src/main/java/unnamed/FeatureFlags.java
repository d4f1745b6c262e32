/*
 * Static accessors for seven boolean flags, each casting the result of INSTANCE.get() to
 * FeatureFlagSet and reading one flag from it. INSTANCE is itself a Provider3 whose get delegates
 * to a provider built from Providers.of over a FlagsFactory, so every accessor goes through that
 * wrapped provider on each call.
 */
package unnamed;

/**
 * Holder of the feature flag values, read through a shared provider.
 */
public final class FeatureFlags implements Provider3 {

    /**
     * Static and not final: every isFlag accessor reads through this field, so replacing it
     * changes where all flags come from.
     */
    public static FeatureFlags INSTANCE = new FeatureFlags();

    /** Provider of the flag values. */
    public final Provider3 provider = Providers.of(new FlagsFactory());

    public static boolean isFlagA() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagA();
    }

    public static boolean isFlagB() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagB();
    }

    public static boolean isFlagC() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagC();
    }

    public static boolean isFlagD() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagD();
    }

    public static boolean isFlagE() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagE();
    }

    public static boolean isFlagF() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagF();
    }

    public static boolean isFlagG() {
        return ((FeatureFlagSet) INSTANCE.get()).isFlagG();
    }

    @Override
    public final Object get() {
        // A provider yielding anything other than a FeatureFlagSet fails here with
        // ClassCastException.
        return (FeatureFlagSet) this.provider.get();
    }
}
