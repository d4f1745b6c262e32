/*
 * Pairs a byte source with a fixed byte array. Each open opens the delegate anew and joins it in
 * one PrefixedStream with a fresh reader over the array and that array's length.
 */
package unnamed;

public final class PrefixedByteSource implements ByteSource {
  public final ByteSource delegate;
  public final byte[] bytes;

  public PrefixedByteSource(ByteSource delegate, byte[] bytes) {
    this.delegate = delegate;
    this.bytes = bytes;
  }

  @Override
  public final ByteStream open() {
    int size = StreamConstants.BUFFER_SIZE;
    ByteStream delegate = this.delegate.open();
    byte[] byteArray = this.bytes;
    ByteArrayInput byteInput = new ByteArrayInput(byteArray);
    return new PrefixedStream(byteInput, byteArray.length, delegate);
  }
}
