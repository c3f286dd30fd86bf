package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The player screen's observable holder: [update] sets the value at once on the main thread and
 * posts it from any other thread; [get] reads the current value.
 */
class ObservableValue<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun get(): T? = getValue()
}
