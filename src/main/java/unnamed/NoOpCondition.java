/*
 * ConditionBase whose isSatisfied always returns false.
 */
package unnamed;

public final class NoOpCondition extends ConditionBase {
    @Override
    public final boolean isSatisfied() {
        return false;
    }
}
