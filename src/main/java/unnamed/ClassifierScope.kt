/*
 * An ExtensionMarker that exposes a Config, a ClassDescriptor and a SupertypeList.
 */
package unnamed

interface ClassifierScope: ExtensionMarker {

    val classDescriptor: Config
    val typeParameters: ClassDescriptor
    val supertypes: SupertypeList
}
