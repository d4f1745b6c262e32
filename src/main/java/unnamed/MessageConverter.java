/*
 * Declares encoding a MessageSource to a MessageCodec and measuring a MessageInput.
 */
package unnamed;

public interface MessageConverter {

	MessageCodec encode(MessageSource msg);

	int measure(MessageInput msg);

}
