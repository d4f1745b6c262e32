/*
 * An ExtensionSchema for messages without extensions. hasExtensions always answers false.
 * findExtensionByNumber does the registry lookup but returns null regardless. Every method that
 * would read, size, write or parse extension data first null-checks its argument and then throws.
 */
package unnamed;

import java.util.Map;

public final class NullExtensionSchema extends ExtensionSchema {

	@Override
	public boolean hasExtensions(MessageLite paramAbstractMessageLite) {
		return false;
	}

	@Override
	public FieldSet getExtensions(Object paramObject) {
		Preconditions.checkNotNull(paramObject);
		// throw null raises a NullPointerException, so this never returns a FieldSet, even for a
		// non-null argument.
		throw null;
	}

	@Override
	public FieldSet getMutableExtensions(Object paramObject) {
		Preconditions.checkNotNull(paramObject);
		throw null;
	}

	@Override
	public void makeImmutable(Object paramObject) {
		// Because getExtensions always throws, makeImmutable is never reached on a FieldSet.
		getExtensions(paramObject).makeImmutable();
	}

	@Override
	public int getExtensionSerializedSize(Map.Entry entry) {
		Preconditions.checkNotNull(entry.getKey());
		throw null;
	}

	@Override
	public void serializeEntry(ExtensionWriter extensionWriters, Map.Entry paramEntry) {
		Preconditions.checkNotNull(paramEntry.getKey());
		throw null;
	}

	@Override
	public Object findExtensionByNumber(ExtensionRegistry paramExtensionRegistry, MessageLite paramMessageLite, int paramInt) {
		paramExtensionRegistry.findByNumber(paramMessageLite, paramInt);
		return null;
	}

	@Override
	public Object parseExtension(Reader reader, Object obj, ExtensionRegistry extensionRegistry, FieldSet fieldSet, Object unknownFields, UnknownFieldSchema unknownFieldSchema) {
		Preconditions.checkNotNull(obj);
		throw null;
	}

	@Override
	public void parseExtensionInto(Reader reader, Object obj, ExtensionRegistry extensionRegistry, FieldSet fieldSet) {
		Preconditions.checkNotNull(obj);
		throw null;
	}

	@Override
	public void serializeExtension(Writer reader, Object obj, ExtensionRegistry extensionRegistry, FieldSet fieldSet) {
		Preconditions.checkNotNull(obj);
		throw null;
	}
}
