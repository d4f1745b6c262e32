/*
 * Audio stage that converts integer PCM samples to floats. c accepts any format that MediaUtil.B0
 * approves and reports an output with encoding code 4, and it throws ui.b otherwise. i reads
 * little-endian samples of three or four bytes, converts each through putFloat into a buffer from
 * m, moves the input position to its limit and flips the output for reading.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FloatAudioProcessor extends sn {

    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    public static void putFloat(int intValue, ByteBuffer buffer) {
        // The factor maps the int range to roughly -1.0 to 1.0; for example, Integer.MAX_VALUE
        // gives about 1.0 and 1073741824 gives 0.5. A NaN result is written as 0.0 instead.
        float floatValue = (float) (intValue * 4.656612875245797e-10);
        int floatIntBits = Float.floatToIntBits(floatValue);
        if (floatIntBits == NAN_BITS) floatIntBits = Float.floatToIntBits(0.0f);
        buffer.putInt(floatIntBits);
    }

    @Override
    public ui.a c(ui.a inputAudioFormat) throws ui.b {
        int encoding = inputAudioFormat.c;
        if (MediaUtil.B0(encoding)) {
            return (encoding != 4) ? new ui.a(inputAudioFormat.a, inputAudioFormat.b, 4) : ui.a.e;
        } else {
            throw new ui.b(inputAudioFormat);
        }
    }

    @Override
    public void i(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer buffer;
        int i;

        int encoding = b.c;
        // Any encoding other than these two throws IllegalStateException.
        if (encoding != 536870912) {
            if (encoding != 805306368) {
                throw new IllegalStateException();
            }
            buffer = m(size);
            for (i = position; i < limit; i += 4) {
                putFloat(inputBuffer.get(i) & 255 | ((inputBuffer.get(i + 1) & 255) << 8) | ((inputBuffer.get(i + 2) & 255) << 16) | ((inputBuffer.get(i + 3) & 255) << 24), buffer);
            }
        } else {
            // Each three input bytes become four output bytes, and each sample fills the top 24
            // bits of the int. For example, bytes 00 00 40 give 0x40000000, which putFloat turns
            // into 0.5.
            buffer = m(size / 3 * 4);
            for (i = position; i < limit; i += 3) {
                putFloat((inputBuffer.get(i) & 255) << 8 | ((inputBuffer.get(i + 1) & 255) << 16) | ((inputBuffer.get(i + 2) & 255) << 24), buffer);
            }
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
    }
}
