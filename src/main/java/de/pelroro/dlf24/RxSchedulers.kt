/*
 * Bundles an I/O scheduler and an Android scheduler for injection together.
 */
package de.pelroro.dlf24

import io.reactivex.Scheduler

data class RxSchedulers(
    val ioScheduler: Scheduler,
    val androidScheduler: Scheduler,
)
