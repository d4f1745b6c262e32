/*
 * Exception for a peer rejected by the system trust managers; the public systemTrustFailed flag
 * starts false.
 */
package unnamed;

public class UntrustedPeerException extends Exception {
   public boolean systemTrustFailed = false;

   public UntrustedPeerException(Throwable cause) {
      super("Peer not trusted by any of the system trust managers.", cause);
   }

   public boolean isSystemTrustFailed() {
      return this.systemTrustFailed;
   }
}
