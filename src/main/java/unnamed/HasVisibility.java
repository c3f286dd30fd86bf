package unnamed;

/**
 * A declaration descriptor that also exposes its visibility as an Operation.
 */
public interface HasVisibility extends DeclarationDescriptor {
    Operation getVisibility();
}
