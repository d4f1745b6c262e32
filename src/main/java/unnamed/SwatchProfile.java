/*
 * Holds min, mid and max triples for light values, normal values and weights, plus an enabled
 * flag. Every instance starts from the same defaults. The static block then tunes six shared
 * presets, pairing one normal-value helper with one light-value helper for each.
 */
package unnamed;

public final class SwatchProfile {
    public static final SwatchProfile DEFAULT = new SwatchProfile();
    public static final SwatchProfile LIGHT = new SwatchProfile();
    public static final SwatchProfile PROMINENT = new SwatchProfile();
    public static final SwatchProfile VIBRANT = new SwatchProfile();
    /**
     * Indexes 0, 1 and 2 hold min, mid and max, as the getters read them.
     */
    public final float[] lightValues = new float[3];
    public static final SwatchProfile DARK = new SwatchProfile();
    public static final SwatchProfile MUTED = new SwatchProfile();
    public final float[] normalValues = new float[3];
    public final float[] weights = new float[3];
    public boolean enabled = true;

    static {
        // Runs after all six presets exist. For example, DEFAULT ends with normal values 0.55,
        // 0.74, 1.0 and light values 0.35, 1.0, 1.0, while PROMINENT ends with normal 0.0, 0.26,
        // 0.45 and light 0.0, 0.3, 0.4. Presets are shared, so changing one changes it for every
        // user.
        applyDarkNormal(DEFAULT);
        applyLightPreset(DEFAULT);
        applyNormalPreset(LIGHT);
        applyLightPreset(LIGHT);
        applyMutedNormal(MUTED);
        applyLightPreset(MUTED);
        applyDarkNormal(DARK);
        applyLightRange(DARK);
        applyNormalPreset(VIBRANT);
        applyLightRange(VIBRANT);
        applyMutedNormal(PROMINENT);
        applyLightRange(PROMINENT);
    }

    public SwatchProfile() {
        initRange(this.lightValues);
        initRange(this.normalValues);
        setDefaultWeights();
    }

    /**
     * Leaves the min at its prior value, 0 after initRange.
     */
    public static void applyMutedNormal(SwatchProfile profile) {
        profile.normalValues[1] = 0.26f;
        profile.normalValues[2] = 0.45f;
    }

    public static void applyDarkNormal(SwatchProfile profile) {
        profile.normalValues[0] = 0.55f;
        profile.normalValues[1] = 0.74f;
    }

    public static void applyLightRange(SwatchProfile profile) {
        profile.lightValues[1] = 0.3f;
        profile.lightValues[2] = 0.4f;
    }

    public static void applyNormalPreset(SwatchProfile saturationProfile) {
        saturationProfile.normalValues[0] = 0.3f;
        saturationProfile.normalValues[1] = 0.5f;
        saturationProfile.normalValues[2] = 0.7f;
    }

    public static void applyLightPreset(SwatchProfile profile) {
        profile.lightValues[0] = 0.35f;
        profile.lightValues[1] = 1.0f;
    }

    /**
     * Resets a triple to 0, 0.5, 1; the partial preset helpers rely on this for the entries they
     * leave alone.
     */
    public static void initRange(float[] range) {
        range[0] = 0.0f;
        range[1] = 0.5f;
        range[2] = 1.0f;
    }

    public float getWeightMid() {
        return this.weights[1];
    }

    public float getNormalMax() {
        return this.normalValues[2];
    }

    public float getLightMax() {
        return this.lightValues[2];
    }

    public float getNormalMin() {
        return this.normalValues[0];
    }

    public float getLightMin() {
        return this.lightValues[0];
    }

    public float getWeightMax() {
        return this.weights[2];
    }

    public float getWeightMin() {
        return this.weights[0];
    }

    public float getNormalMid() {
        return this.normalValues[1];
    }

    public float getLightMid() {
        return this.lightValues[1];
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    // Scales the positive weights so that they sum to 1.
    public void normalizeWeights() {
        // For example, weights 0.5, 0, 1.5 sum to 2 and become 0.25, 0, 0.75; zero or negative
        // weights are left as they are, and if none is positive nothing changes.
        float sum = 0f;
        for (float weight : this.weights) {
            if (weight > 0f) {
                sum += weight;
            }
        }
        if (sum != 0f) {
            for (int i = 0, count = this.weights.length; i < count; i++) {
                if (this.weights[i] > 0f) {
                    this.weights[i] /= sum;
                }
            }
        }
    }

    /**
     * These defaults add up to 1 before any normalizing.
     */
    public final void setDefaultWeights() {
        this.weights[0] = 0.24f;
        this.weights[1] = 0.52f;
        this.weights[2] = 0.24f;
    }
}
