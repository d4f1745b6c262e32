/*
 * Collects one ID3 tag per packet and writes it as a single sample on its own metadata track. e()
 * starts a tag, b() checks the 10-byte header, works out the tag size and streams bytes to the
 * output, and a() emits the sample once exactly tagSize bytes have arrived. a() and b() need
 * output, which only c() sets.
 */
package unnamed;

public final class Id3Reader implements cf5 {
    public boolean inTag;
    public final k1a headerBuffer = new k1a(10);
    public n35 output;
    /**
     * Holds -9223372036854775807L while no packet time is known; d() restores it.
     */
    public long sampleTimeUs = -9223372036854775807L;
    public int tagSize;

    @Override
    public void a(boolean z) {
        iz8.b(this.output);
        if (this.inTag) {
            int i = this.tagSize;
            // Emits only when the header gave a size and every byte of the tag was forwarded;
            // otherwise inTag stays true.
            if (!(i == 0 || this.bytesRead != i)) {
                iz8.f(this.sampleTimeUs != -9223372036854775807L);
                this.output.a(this.sampleTimeUs, 1, this.tagSize, 0, null);
                this.inTag = false;
            }
        }
    }

    public int bytesRead;

    @Override
    public void b(k1a data) {
        iz8.b(this.output);
        if (this.inTag) {
            int q = data.q();
            int i2 = this.bytesRead;
            if (i2 < 10) {
                int min = Math.min(q, 10 - i2);
                // Copies header bytes without moving data's read position, so the same bytes are
                // also forwarded to the output below.
                System.arraycopy(data.m(), data.s(), this.headerBuffer.m(), this.bytesRead, min);
                if (this.bytesRead + min == 10) {
                    this.headerBuffer.k(0);
                    // header must start with "ID3"
                    if (this.headerBuffer.B() != 73 || this.headerBuffer.B() != 68 || this.headerBuffer.B() != 51) {
                        cp9.f("Id3Reader", "Discarding invalid ID3 tag");
                        this.inTag = false;
                        return;
                    }
                    // Skips the 3 bytes after the marker; tagSize then adds the 10 header bytes to
                    // the value read next, so a read value of 100 gives 110.
                    this.headerBuffer.l(3);
                    this.tagSize = this.headerBuffer.A() + 10;
                }
            }
            int min2 = Math.min(q, this.tagSize - this.bytesRead);
            this.output.f(data, min2);
            this.bytesRead += min2;
        }
    }

    @Override
    public void c(o15 extractorOutput, fh5 idGenerator) {
        idGenerator.c();
        n35 trackOutput = extractorOutput.v(idGenerator.a(), 5);
        this.output = trackOutput;
        ib5 formatBuilder = new ib5();
        formatBuilder.k(idGenerator.b());
        formatBuilder.w("application/id3");
        trackOutput.c(formatBuilder.D());
    }

    @Override
    public void d() {
        this.inTag = false;
        this.sampleTimeUs = -9223372036854775807L;
    }

    @Override
    public void e(long timeUs, int flags) {
        // Only a flags value with bit 4 set starts a new tag and clears the counters.
        if ((flags & 4) != 0) {
            this.inTag = true;
            this.sampleTimeUs = timeUs;
            this.tagSize = 0;
            this.bytesRead = 0;
        }
    }
}
