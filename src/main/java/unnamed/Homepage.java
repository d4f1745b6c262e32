package unnamed;

/**
 * Ad access of the older screens: Homepage.adManager builds their ad requests.
 */
public final class Homepage {
    public static final AdRequestBuilder adManager = AdRequestBuilder.INSTANCE;

    private Homepage() {
    }
}
