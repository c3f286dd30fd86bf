/*
 * Declares nothing of its own beyond what TaskRunnerBase defines.
 */
package unnamed

interface TaskRunner : TaskRunnerBase {
}
