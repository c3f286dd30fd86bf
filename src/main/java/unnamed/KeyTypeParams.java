/*
 * Holds the parameters class passed to the constructor and pairs it with ProtoParametersData as
 * the serialization class; the no-argument constructor always throws NullPointerException, so only
 * the Class constructor yields an instance.
 */
package unnamed;

public abstract class KeyTypeParams<ParametersT extends ParametersBase, SerializationT extends SerializationBase> {
    public final Class<ParametersT> parametersClass;
    public final Class<SerializationT> serializationClass;

    public KeyTypeParams(Class cls) {
        this.parametersClass = cls;
        this.serializationClass = (Class<SerializationT>) (Class) ProtoParametersData.class;
    }

    public KeyTypeParams() {
        throw null;
    }
}
