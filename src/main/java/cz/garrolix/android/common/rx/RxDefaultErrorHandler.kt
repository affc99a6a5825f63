package cz.garrolix.android.common.rx

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber
import java.io.IOException
import java.net.SocketException

/**
 * Global handler for errors RxJava cannot deliver (the subscriber is already disposed, or it has no
 * error callback). Network and interruption errors of cancelled work are only logged; programming
 * errors go to the thread's uncaught exception handler.
 */
object RxDefaultErrorHandler {

    @JvmStatic
    fun setup() {
        RxJavaPlugins.setErrorHandler { throwable ->
            val error = if (throwable is UndeliverableException) throwable.cause ?: throwable else throwable
            when (error) {
                is IOException, is SocketException, is InterruptedException -> Timber.w(error, "Undeliverable exception")
                is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
                }
                else -> Timber.e(error, "Undeliverable exception")
            }
        }
    }
}
