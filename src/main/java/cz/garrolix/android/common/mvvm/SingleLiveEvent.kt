package cz.garrolix.android.common.mvvm

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: a value set once is delivered once, to the first active
 * observer, and not again after a configuration change or a new subscription.
 */
sealed class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sets the value on the main thread, or posts it there when called from another thread.
     */
    protected fun fire(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }

    /** An event that carries a value. */
    class Data<T> : SingleLiveEvent<T>() {
        fun call(value: T) = fire(value)
    }

    /** An event without a value. */
    class Empty : SingleLiveEvent<Unit>() {
        fun call() = fire(Unit)
    }
}
