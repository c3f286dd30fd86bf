/*
 * Reports no schema: descriptor and syntax are always null and presence is disabled, so callers
 * must accept null results.
 */
package unnamed;

import com.google.protobuf.ProtoSyntax;

public final class NullSchemaInfo implements SchemaInfo {
    @Override
    public final ProtoMessage getDescriptor() {
        return null;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return null;
    }

    @Override
    public final boolean isPresenceEnabled() {
        return false;
    }
}
