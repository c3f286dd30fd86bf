/*
 * Abstract base that ties StubBase to CastEventListener and builds StubBase with a null argument.
 */
package unnamed;

public abstract class AbstractCastBase extends StubBase implements CastEventListener {

    public static final int DEFAULT_FLAGS = 0;

    protected AbstractCastBase() {
        super(null);
    }

}
