package unnamed

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

/**
 * Holds its target only through a WeakReference, so queued messages do not keep the target from
 * being collected.
 */
abstract class WeakHandler<T>
/**
 * Default constructor associates this weak handler to its target by
 * wrapping the classes reference in the instance of weak reference.
 *
 * @param `object` is a reference to class instance to be wrapped.
 */
    (`object`: T)
    : Handler() {

    /**
     * Contains the reference to a specific implementation of the class [T] for
     * delegating the message to its proper destination.
     */
    val reference: WeakReference<T> = WeakReference(`object`)

    /**
     * Method that is called in order to perform some action from
     * within the instance of a class.
     *
     * @param message is the message that is to be processed.
     * @param obj is the instance of the referent class that must be used by the method.
     */
    abstract fun onMessage(message: Message, obj: T)

    /**
     * Delivers the message only while the referent is still alive.
     */
    final override fun handleMessage(message: Message) {
        // Reads the reference once, so the target cannot be cleared between the null check and the
        // onMessage call.
        val ref = reference.get()
        // Once the target is collected, messages are dropped and onMessage is never called.
        if (ref == null) {
            return
        }

        onMessage(message, ref)
    }
}
