/*
 * Holds one shared PrimaryRegistry and one SecondaryRegistry, created when the class initializes.
 */
package unnamed;

public final class Registries {
    public static final PrimaryRegistry primaryRegistry = new PrimaryRegistry();
    public static final SecondaryRegistry secondaryRegistry = new SecondaryRegistry();
}
