/*
 * Defines a contract that reports two boolean states: whether something is active and whether it
 * is available.
 */
package unnamed;

public interface Availability {
    boolean isActive();

    boolean isAvailable();
}
