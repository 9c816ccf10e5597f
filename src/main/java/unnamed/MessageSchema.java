/*
 * Operations for one message type: equality, serialized size, writing, merging from a stream,
 * bytes or another message, making it immutable, checking whether it is initialized, and creating
 * instances.
 */
package unnamed;

public interface MessageSchema {

	boolean equalsMessage(ProtoMessage first, ProtoMessage second);

	void writeTo(Object message, ProtoWriter writer);

	int getSerializedSize(ProtoMessage message);

	void mergeFromStream(Object message, ProtoReader reader, ExtensionLookup extensions);

	void parseFromBytes(Object message, byte[] data, int offset, int limit, DecodeState state);

	void makeImmutable(Object message);

	boolean isInitialized(Object message);

	void mergeFromMessage(Object message, Object other);

	Object newInstance();

	int getSerializedSizeLegacy(ProtoMessage message);
}
