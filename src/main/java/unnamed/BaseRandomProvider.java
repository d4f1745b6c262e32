package unnamed;

import java.util.Random;

/**
 * Gives a separate Random instance for each thread.
 */
public final class BaseRandomProvider extends AbstractPlatformRandom {

    /**
     * One Random per thread. initialValue always creates one, so the null check cannot fail.
     */
    public final PerThreadRandom randoms = new PerThreadRandom();

    @Override
    public Random getImpl() {
        Object random = randoms.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return (Random) random;
    }
}
