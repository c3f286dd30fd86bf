/*
 * Returns one MessageSchema per message class, building it on the first request and caching it in
 * a ConcurrentHashMap for later calls. Building asks the factory for the class's MessageInfo and
 * then picks among six schema constructions using three tests: whether the message uses the
 * message-set wire format, whether the class is an i0, and whether syntax() is 1. Paths that use
 * the full runtime need ProtoRuntimeHolder.full to be non-null and otherwise throw
 * IllegalStateException. Concurrent first calls may each build a schema, but putIfAbsent stores
 * only one, and every caller gets that stored instance back.
 */
package unnamed;

import com.google.android.gms.internal.measurement.i0;
import com.google.android.gms.internal.measurement.k0;
import com.google.android.gms.internal.measurement.l0;
import com.google.android.gms.internal.measurement.m0;
import com.google.android.gms.internal.measurement.n0;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates and caches a {@link MessageSchema} per message class.
 */
public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();
    /**
     * Raw map from a message Class to its MessageSchema; nothing in this class removes entries.
     */
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();
    public final MessageInfoFactory3 messageInfoFactory;

    public MessageSchemaRegistry() {
	messageInfoFactory = new MessageInfoFactory3();
    }

    public final MessageSchema schemaFor(Class messageType) {
	MessageInfo messageInfo;
	MessageSchema schema;
	Charset charset = Charsets.UTF_8;
	if (messageType == null) {
	    throw new NullPointerException("messageType");
	} else {
	    ConcurrentHashMap concurrentMap = this.messageInfoCache;
	    MessageSchema messageSchema = (MessageSchema) concurrentMap.get(messageType);
	    // A cache miss builds a schema; a hit goes straight to the return.
	    if (messageSchema == null) {
		MessageInfoFactory3 messageInfoFactory = this.messageInfoFactory;

		Class cls = m0.a;

		// A class that is not an i0 must be assignable to m0.a when m0.a is non-null; when m0.a is
		// null the check is skipped and the class is accepted.
		if (!i0.class.isAssignableFrom(messageType)) {
		    Class fullMessageClass = m0.a;
		    if (fullMessageClass != null && !fullMessageClass.isAssignableFrom(messageType)) {
			throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
		    }
		}

		messageInfo = messageInfoFactory.factory.messageInfoFor(messageType);

		// The message-set format gets an l0 schema, built from lite pieces for i0 classes and full
		// pieces otherwise.
		if (messageInfo.isMessageSetWireFormat()) {
		    if (i0.class.isAssignableFrom(messageType)) {
			n0 unknownFieldSchema = m0.d;
			LiteRuntime liteRuntime = ProtoRuntimeHolder.lite;
			ProtoMessage defaultInstance = messageInfo.getDefaultInstance();
			schema = new l0(unknownFieldSchema, liteRuntime, defaultInstance);
		    } else {
			UnknownFieldsSchema unknownFieldSchema = m0.b;
			FullRuntime fullRuntime = ProtoRuntimeHolder.full;
			if (fullRuntime == null) {
			    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
			}
			ProtoMessage defaultInstance = messageInfo.getDefaultInstance();
			schema = new l0(unknownFieldSchema, fullRuntime, defaultInstance);
		    }
		} else if (i0.class.isAssignableFrom(messageType)) {
		    // For i0 classes the lite runtime is passed only when syntax() is 1; any other syntax
		    // passes null in its place.
		    if (messageInfo.syntax() == 1) {
			int marker = ProtoSchemaInit.marker;
			schema = k0.G(messageInfo, ProtoFieldFactory.lite, m0.d, ProtoRuntimeHolder.lite, ProtoEnumVerifier.lite);
		    } else {
			int marker = ProtoSchemaInit.marker;
			schema = k0.G(messageInfo, ProtoFieldFactory.lite, m0.d, null, ProtoEnumVerifier.lite);
		    }
		} else if (messageInfo.syntax() == 1) {
		    int marker = ProtoSchemaInit.marker;
		    ProtoFieldType fieldType = ProtoFieldFactory.full;
		    UnknownFieldsSchema unknownFieldSchema = m0.b;

		    FullRuntime fullRuntime = ProtoRuntimeHolder.full;
		    if (fullRuntime == null) {
			throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
		    } else {
			schema = k0.G(messageInfo, fieldType, unknownFieldSchema, fullRuntime, ProtoEnumVerifier.full);
		    }
		} else {
		    int marker = ProtoSchemaInit.marker;
		    schema = k0.G(messageInfo, ProtoFieldFactory.full, m0.c, null, ProtoEnumVerifier.full);
		}

		// putIfAbsent returns a schema that a racing caller already stored, or null when this one
		// was stored, so both branches return the stored instance.
		MessageSchema predetermined = (MessageSchema) concurrentMap.putIfAbsent(messageType, schema);

		if (predetermined != null) {
		    messageSchema = predetermined;
		} else {
		    messageSchema = schema;
		}
	    }

	    return messageSchema;
	}
    }
}
