/*
 * Runs tasks one at a time on one background thread and keeps only the newest scheduled task
 * waiting. Every worker shares one State. schedule stores its task as pendingTask, disposes the
 * task it replaces, and counts the latch down. The loop started by the first createWorker takes
 * and clears pendingTask and runs it, or waits on a fresh latch when there is none. checkLock
 * guards pendingTask and the latch swap, and tasks run outside the lock.
 */
package cz.garrolix.androidtv.rxjava.scheduler.pending

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.schedulers.ScheduledRunnable
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SinglePendingScheduler : Scheduler() {

    /**
     * Set by the first createWorker call, so the endless loop is submitted only once.
     */
    private val workerActive = AtomicBoolean(false)

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    private val state = State()

    private class State {
        val checkLock = Object()
        // Starts at count 1, so the first wait blocks until a schedule call. onNext replaces it
        // before a later wait.
        var latch = CountDownLatch(1)
        var pendingTask: Runnable? = null
    }


    private class InternalWorker(private val state: State) : Worker() {

        private val disposables = CompositeDisposable()

        override fun isDisposed(): Boolean {
            return disposables.isDisposed
        }

        override fun dispose() {
            disposables.dispose()
        }

        override fun schedule(run: Runnable): Disposable {
            return schedule(run, 0L, TimeUnit.MILLISECONDS)
        }

        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
            Timber.d("#WT SCHEDULE")
            val scheduledRunnable = ScheduledRunnable(run, disposables)
            disposables.add(scheduledRunnable)

            // Only the latest task is kept; wake up the waiting loop if needed
            synchronized(state.checkLock) {
                (state.pendingTask as? ScheduledRunnable)?.dispose()
                state.pendingTask = scheduledRunnable
                if (state.latch.count > 0) {
                    state.latch.countDown()
                }
            }

            Timber.d("#WT SCHEDULER setting new pending task")

            return scheduledRunnable
        }
    }

    private fun onNext() {
        Timber.d("#WT SCHEDULER TICK")

        synchronized(state.checkLock) {
            state.pendingTask.also { state.pendingTask = null }
        }?.let {
            Timber.d("#WT SCHEDULER processing started")
            it.run()
            Timber.d("#WT SCHEDULER processing finished")

        } ?: run {
            Timber.d("#WT SCHEDULER awaiting task")
            // This check runs under the lock. If schedule added a task after the take above, the
            // old latch is already counted down, so await returns at once and the task is not
            // missed.
            val latch = synchronized(state.checkLock) {
                if (state.pendingTask == null) {
                    state.latch = CountDownLatch(1)
                }
                state.latch
            }

            latch.await()
        }
    }

    override fun createWorker(): Worker {
        Timber.d("#WT create worker")
        // Later workers share State without starting a loop, so the newest task from any worker
        // replaces the rest. For example, if A is pending and B is scheduled from another worker,
        // A is disposed and only B runs.
        if (!workerActive.getAndSet(true)) {
            executorService.submit(Runnable {
                while (true) {
                    onNext()
                }
            })
        }

        return InternalWorker(state)
    }
}
