/*
 * Runs a block inside a Room transaction as a Completable, marking it successful only if the block
 * finishes without throwing.
 */
package cz.garrolix.android.database

import io.reactivex.Completable
import javax.inject.Inject

class RxRoomTransaction @Inject constructor(
    private val db: AppDatabase
) {

    fun run(fn: () -> Unit): Completable {
        return Completable.fromAction {
            var error: Throwable? = null
            try {
                db.beginTransaction()
                fn()
                db.setTransactionSuccessful()
            } catch (e: Throwable) {
                error = e
            }
            // endTransaction always runs, and its own failure is swallowed so the block's error is
            // the one emitted.
            try {
                db.endTransaction()
            } catch (ignored: Throwable) {}
            error?.let { throw it }
        }
    }

}
