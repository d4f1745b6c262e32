/*
 * Adapts an Android MediaCodec to the CodecInputQueue interface by forwarding parameter updates
 * and input-buffer queueing straight to the wrapped codec. The start, stop, flush and release
 * methods have empty bodies, so calling them leaves the codec's state untouched.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;

public final class MediaCodecWrapper implements CodecInputQueue {
   public final MediaCodec codec;

   public MediaCodecWrapper(MediaCodec codec) {
      this.codec = codec;
   }

   @Override
   public final void setParameters(Bundle parameters) {
      this.codec.setParameters(parameters);
   }

   @Override
   public final void start() {
   }

   @Override
   public final void stop() {
   }

   @Override
   public final void queueSecureInputBuffer(int index, int offset, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags) {
      // The holder's platform CryptoInfo is unwrapped first because the secure queue call takes
      // the MediaCodec type.
      MediaCodec.CryptoInfo info = cryptoInfo.getCryptoInfo();
      this.codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
   }

   @Override
   public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
      this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
   }

   @Override
   public final void flush() {
   }

   @Override
   public final void release() {
   }
}
