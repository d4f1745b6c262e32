package unnamed;

/**
 * Placement ids of the Audience Network ads (AdActivity's native ad).
 */
public final class AdPlacements {
    public static final String NATIVE_PLACEMENT_ID = "YOUR_NATIVE_PLACEMENT_ID";

    private AdPlacements() {
    }
}
