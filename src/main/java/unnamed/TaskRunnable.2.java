/*
 * Runnable that passes its int arg to one of two targets chosen by kind. Kind 0 dispatches arg
 * through the IndexedTaskHost's parent handler. Any other kind hands arg to an
 * IndexedTaskReceiver. target must have the type matching kind.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * Parameters come in the order arg, kind, target, which differs from the field order.
     */
    public TaskRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                IndexedTaskHost host = (IndexedTaskHost) target;
                host.parent.handler.dispatch(arg);
                break;
            default:
                IndexedTaskReceiver receiver = (IndexedTaskReceiver) target;
                receiver.accept(arg);
                break;
        }
    }
}
