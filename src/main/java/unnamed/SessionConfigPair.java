/*
 * Holds a session component and its session config together in final fields, read back through
 * getters.
 */
package unnamed;

public final class SessionConfigPair {
    public final SessionConfig config;
    public final ComponentImpl session;

    public SessionConfigPair(ComponentImpl captureSession, SessionConfig sessionConfig) {
        this.session = captureSession;
        this.config = sessionConfig;
    }

    public final SessionConfig getConfig() {
        return this.config;
    }

    public final ComponentImpl getSession() {
        return this.session;
    }
}
