/*
 * Feeds one thread pool from one RxJava Scheduler per Priority. Each task is wrapped with its
 * priority and a number from a counter shared by all priorities, and the pool's
 * PriorityBlockingQueue sorts waiting tasks by those two. While some thread is free a task starts
 * without waiting, so the order applies only when all threads are busy.
 */
package cz.garrolix.androidtv.rxjava.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs tasks on [queueSize] threads. Waiting tasks are taken by priority (IMMEDIATE first) and,
 * within one priority, in the order they came.
 */
class CustomPriorityScheduler(queueSize: Int) {

    private val sequence = AtomicLong()

    private val executor = ThreadPoolExecutor(
        queueSize,
        queueSize,
        KEEP_ALIVE_S,
        TimeUnit.SECONDS,
        PriorityBlockingQueue<Runnable>()
    ).apply { allowCoreThreadTimeOut(true) }

    private val schedulers: Map<Priority, Scheduler> = Priority.values().associateWith { priority ->
        Schedulers.from(Executor { task -> executor.execute(PriorityTask(priority, sequence.getAndIncrement(), task)) })
    }

    fun get(priority: Priority): Scheduler = schedulers.getValue(priority)

    private class PriorityTask(
        private val priority: Priority,
        private val order: Long,
        private val task: Runnable
    ) : Runnable, Comparable<PriorityTask> {

        override fun run() = task.run()

        override fun compareTo(other: PriorityTask): Int {
            // Reversed: the priority declared later in the enum compares lower, and the queue
            // takes the lowest element first.
            val byPriority = other.priority.compareTo(priority)
            // Within equal priorities, the lower number, that is the earlier submission, goes
            // first.
            return if (byPriority != 0) byPriority else order.compareTo(other.order)
        }
    }

    companion object {
        private const val KEEP_ALIVE_S = 30L
    }
}
