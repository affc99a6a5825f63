package cz.garrolix.android.common.util

/**
 * Calls [onNetworkAvailable] when a network becomes available, between [start] and [stop]. With
 * [stopOnTrigger] it stops itself after the first call.
 */
abstract class ConnectionRegainedObserver(
    private val stopOnTrigger: Boolean,
    private val onNetworkAvailable: () -> Unit
) {

    abstract fun start()

    abstract fun stop()

    protected fun fireOnNetworkAvailableCallback() {
        if (stopOnTrigger) {
            stop()
        }
        onNetworkAvailable()
    }
}
