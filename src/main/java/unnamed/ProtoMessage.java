/*
 * Protobuf lite message contract over MessageBase. It reports its serialized size, returns a
 * GeneratedMessageLite.a from newBuilderForType, and writes itself either to a ByteString or into
 * a CodedOutputStream.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public interface ProtoMessage extends MessageBase {
    int getSerializedSize();
    GeneratedMessageLite.a newBuilderForType();
    ByteString toByteString();
    void writeTo(CodedOutputStream codedOutputStream) throws IOException;
}
