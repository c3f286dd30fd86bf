/*
 * Abstract base that ties StubBase to CastDeviceListener and builds StubBase with a null argument.
 */
package unnamed;

public abstract class AbstractFlagsBase extends StubBase implements CastDeviceListener {

    public static final int DEFAULT_FLAGS = 0;

    protected AbstractFlagsBase() {
        super(null);
    }

}
