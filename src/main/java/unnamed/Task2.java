package unnamed;

/**
 * S appears nowhere in this interface; execute takes and returns nothing.
 */
public interface Task2<S> {
    void execute();
}
