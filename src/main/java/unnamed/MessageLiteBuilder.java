/*
 * Abstract builder base with recursive type parameters, where BuilderType is the concrete subclass
 * so that methods can be typed to return the exact builder.
 */
package unnamed;

public abstract class MessageLiteBuilder<MessageType extends com.google.android.gms.internal.cast.c2<MessageType, BuilderType>,
                                         BuilderType extends MessageLiteBuilder<MessageType,
                                                                                BuilderType>>
    implements MessageBuilder {}
