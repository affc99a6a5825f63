/*
 * Hands out Schedulers from one CustomPriorityScheduler sized by queueSize, with four shorthand
 * getters for fixed Priority levels.
 */
package cz.garrolix.androidtv.rxjava.scheduler

import io.reactivex.Scheduler

class RxPS(queueSize: Int) {

    private val priorityScheduler = CustomPriorityScheduler(queueSize)

    fun getScheduler(priority: Priority): Scheduler = priorityScheduler.get(priority)

    fun low() = getScheduler(Priority.LOW)

    fun medium() = getScheduler(Priority.MEDIUM)

    fun high() = getScheduler(Priority.HIGH)

    fun immediate() = getScheduler(Priority.IMMEDIATE)

}
