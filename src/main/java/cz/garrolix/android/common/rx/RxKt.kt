/*
 * Shared schedulers for timer and interval work within this module; both use the RxJava io
 * scheduler.
 */
@file:JvmName("RxKt")

package cz.garrolix.android.common.rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

internal val TIMER_SCHEDULER: Scheduler = Schedulers.io()

internal val INTERVAL_SCHEDULER: Scheduler = Schedulers.io()
