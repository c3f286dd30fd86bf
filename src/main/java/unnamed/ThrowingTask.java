/*
 * A callback that performs work against a task context and may throw any checked exception.
 */
package unnamed;

public interface ThrowingTask {
    void taskPerformed(TaskContext taskContext) throws Exception;
}
