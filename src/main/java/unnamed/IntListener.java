/*
 * Callback that receives a single int value through accept.
 */
package unnamed;

public interface IntListener
{
    void accept(final int n);
}
