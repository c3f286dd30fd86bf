package unnamed;

/**
 * A {@link DeclarationDescriptor} that provides {@link SourceElements}.
 */
public interface SourceProvider extends DeclarationDescriptor {
    /**
     * Source elements associated with this declaration.
     */
    SourceElements getSource();
}
