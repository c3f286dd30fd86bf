/*
 * Mutable holder for one Result2; neither constructor sets it, and the int argument is ignored.
 */
package unnamed;

public final class ResultHolder {
    public Result2 result;

    public ResultHolder() {
    }

    public ResultHolder(int i) {
    }
}
