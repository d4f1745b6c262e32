/*
 * Describes, for one message type, operations on a message passed in as a plain Object, covering
 * creation, parsing, merging, comparison, sizing and serialization.
 */
package unnamed;

public interface MessageSchema {
  void clear(Object message);

  int sizeOf(Object message);

  int getSerializedSize(Object message);

  Object newInstance();

  boolean isInitialized(Object message);

  void mergeFrom(Object message, Object other);

  boolean contentEquals(Object message, Object other);

  void parseFrom(Object message, byte[] data, int offset, int limit, ParseContext context);

  void writeTo(Object message, SchemaWriter writer);

  void parseField(Object message, SchemaReader reader, ExtensionSource extensions) throws InvalidProtocolException;
}
