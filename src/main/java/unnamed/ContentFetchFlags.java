/*
 * Declares the content-fetching flags and their defaults: an on switch, two weights of 1, a
 * minimum length of 11, a fingerprint number of 10 and a sleep value of 10.
 */
package unnamed;

public abstract class ContentFetchFlags {
    public static final Flag contentFetchingEnabled = Flag.ofBoolean("gads:enable_content_fetching", true);
    public static final Flag contentLengthWeight = Flag.ofLong("gads:content_length_weight", 1);
    public static final Flag contentAgeWeight = Flag.ofLong("gads:content_age_weight", 1);
    public static final Flag minContentLength = Flag.ofLong("gads:min_content_len", 11);
    public static final Flag fingerprintNumber = Flag.ofLong("gads:fingerprint_number", 10);
    public static final Flag sleepSeconds = Flag.ofLong("gads:sleep_sec", 10);
}
