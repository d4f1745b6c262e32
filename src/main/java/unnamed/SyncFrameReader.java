/*
 * Splits an incoming byte stream into frames and hands each to trackOutput with a timestamp. b
 * runs a three-state machine: state 0 scans for one of four 32-bit sync words, state 1 collects an
 * 18-byte header and derives the frame size and duration from it, and state 2 copies the rest of
 * the frame before returning to state 0. c must run first to assign trackOutput and language, and
 * e must set timeUs before a frame completes. d returns to scanning but keeps the format already
 * built.
 */
package unnamed;

public final class SyncFrameReader implements cf5 {
    public n35 trackOutput;
    public final String trackId;
    public String language;
    /**
     * Holds the 18 header bytes; the first four are the matched sync word.
     */
    public final k1a headerBuffer = new k1a(new byte[18]);
    public long frameDurationUs;
    public int state = 0;
    public yd5 format;
    public int frameBytesRead;
    public int syncWord;
    public int frameSize;
    // -9223372036854775807L marks an unset time
    public long timeUs = -9223372036854775807L;

    public SyncFrameReader(String str) {
        this.trackId = str;
    }

    @Override
    public final void b(k1a data) {
        iz8.b(this.trackOutput);
        while (data.q() > 0) {
            int state = this.state;
            boolean z = true;
            if (state != 0) {
                if (state != 1) {
                    // Copies as much of the frame as is available; frameBytesRead still counts the
                    // 18 header bytes already written, so this copies frameSize - 18 more bytes.
                    int min = Math.min(data.q(), this.frameSize - this.frameBytesRead);
                    this.trackOutput.f(data, min);
                    if ((this.frameBytesRead += min) == this.frameSize) {
                        if (this.timeUs == -9223372036854775807L) {
                            z = false;
                        }
                        // The flag passed here is false only while timeUs still holds the unset
                        // marker.
                        iz8.f(z);
                        this.trackOutput.a(this.timeUs, 1, this.frameSize, 0, null);
                        // Each frame advances the timestamp by its own duration, so consecutive
                        // frames get consecutive times until e sets a new one.
                        this.timeUs += this.frameDurationUs;
                        this.state = 0;
                    }
                    continue;
                }
                byte[] target = this.headerBuffer.m();
                int min = Math.min(data.q(), 18 - this.frameBytesRead);
                data.g(target, this.frameBytesRead, min);
                if ((this.frameBytesRead += min) == 18) {
                    byte[] header = this.headerBuffer.m();
                    // The format is built from the first header only and reused for all later
                    // frames, including after d.
                    if (this.format == null) {
                        yd5 newFormat = this.format = i15.a(header, this.language, this.trackId, null);
                        this.trackOutput.c(newFormat);
                    }
                    int[] table = i15.a;
                    byte first = header[0];
                    int size;
                    int fourteenBitWords;
                    if (first != -2) {
                        if (first != -1) {
                            if (first != 31) {
                                // The size bits sit in different header bytes for each first-byte
                                // layout; here header[5]&3 = 1, header[6] = 0x20 and header[7] =
                                // 0x50 give (4096 | 512 | 5) + 1 = 4614.
                                size = (((header[5] & 3) << 12) | ((header[6] & 0xff) << 4) | (header[7] & 0xf0) >> 4) + 1;
                                fourteenBitWords = 0;
                            } else {
                                int high = (3 & header[6]) << 12;
                                int middle = (header[7] & 0xff) << 4;
                                size = ((header[8] & 0x3c) >> 2 | (high | middle)) + 1;
                                fourteenBitWords = 1;
                            }
                        } else {
                            size = ((header[7] & 3) << 12 | (header[6] & 0xff) << 4 | (header[9] & 0x3c) >> 2) + 1;
                            fourteenBitWords = 1;
                        }
                    } else {
                        size = (((header[4] & 3) << 12) | ((header[7] & 0xff) << 4) | (header[6] & 0xf0) >> 4) + 1;
                        fourteenBitWords = 0;
                    }
                    // 14-bit words are stored in 16 bits
                    if (fourteenBitWords != 0) {
                        // For example, 1400 becomes 1400 * 16 / 14 = 1600.
                        size = size * 16 / 14;
                    }
                    this.frameSize = size;
                    int highBits;
                    int lowBits;
                    if (first != -2) {
                        if (first != -1) {
                            if (first != 31) {
                                highBits = (header[4] & 1) << 6;
                                lowBits = header[5] & 0xfc;
                            } else {
                                highBits = (header[5] & 7) << 4;
                                lowBits = header[6] & 0x3c;
                            }
                        } else {
                            highBits = (header[4] & 7) << 4;
                            lowBits = header[7] & 0x3c;
                        }
                    } else {
                        highBits = (header[5] & 1) << 6;
                        lowBits = header[4] & 0xfc;
                    }
                    // Duration in microseconds is (combined field + 1) * 32 * 1,000,000 /
                    // format.z; a field of 15 gives 512,000,000 / z, which is 10666 when z is
                    // 48000, and the int cast drops the fraction.
                    this.frameDurationUs = (int) (((lowBits >> 2 | highBits) + 1) * 32 * 1000000L / this.format.z);
                    // Rewinds the header buffer so all 18 bytes go to trackOutput as the start of
                    // the frame, which frameSize already includes.
                    this.headerBuffer.k(0);
                    this.trackOutput.f(this.headerBuffer, 18);
                    this.state = 2;
                }
                continue;
            }
            while (data.q() > 0) {
                // Shifts each new byte into the low end of syncWord, so the last four bytes read
                // are compared as one int.
                int sync = (this.syncWord <<= 8) | data.B();
                this.syncWord = sync;
                int[] table = i15.a;
                if (sync != 2147385345 && sync != -25230976 && sync != 536864768 && sync != -14745368) {
                    continue;
                }
                byte[] header = this.headerBuffer.m();
                int word = this.syncWord;
                header[0] = (byte) ((word >> 24) & 0xff);
                header[1] = (byte) ((word >> 16) & 0xff);
                header[2] = (byte) ((word >> 8) & 0xff);
                header[3] = (byte) (word & 0xff);
                // The four sync bytes count as already read, so state 1 fetches only the remaining
                // 14 header bytes; syncWord is cleared so the next scan starts fresh.
                this.frameBytesRead = 4;
                this.syncWord = 0;
                this.state = 1;
                break;
            }
        }
    }

    @Override
    public final void c(o15 o15, fh5 fh5) {
        fh5.c();
        this.language = fh5.b();
        this.trackOutput = o15.v(fh5.a(), 1);
    }

    @Override
    public final void a(boolean z) {
    }

    @Override
    public final void e(long j, int i) {
        // Sets the time given to the next completed frame.
        this.timeUs = j;
    }

    @Override
    public final void d() {
        // Drops any partial header or frame and clears the time, so e must run again before the
        // next frame completes.
        this.state = 0;
        this.frameBytesRead = 0;
        this.syncWord = 0;
        this.timeUs = -9223372036854775807L;
    }
}
