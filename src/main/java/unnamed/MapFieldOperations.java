/*
 * Operations on protobuf map fields passed as untyped objects: creating, merging, freezing and
 * sizing them, and getting their data and metadata.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.MapFieldLite;

public interface MapFieldOperations {
    Object forMapData(Object obj);

    MapFieldLite forMapMetadata(Object obj);

    int getSerializedSizeForMap(int i, Object obj, Object obj2);

    boolean isImmutable(Object obj);

    MapFieldLite mergeMaps(Object obj, Object obj2);

    MapFieldLite newMapField();

    void makeImmutable(Object obj);

    MapFieldLite toImmutableMap(Object obj);
}
