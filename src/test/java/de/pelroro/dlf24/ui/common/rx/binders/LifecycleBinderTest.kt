/*
 * Checks that a binding made with bind on a State delivers values only while the owner is at least
 * STARTED. The registry's state is set directly, so no real component has to be driven.
 */
package de.pelroro.dlf24.ui.common.rx.binders

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import de.pelroro.dlf24.RealServicesTest
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import org.junit.Assert.assertEquals
import org.junit.Test

/** Values reach a binding inline on the main thread, so no looper needs to run. */
class LifecycleBinderTest : RealServicesTest() {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun bindingsReceiveValuesOnlyWhileTheOwnerIsStarted() {
        val state = State(1)
        val seen = mutableListOf<Int>()
        owner.registry.currentState = Lifecycle.State.CREATED
        owner.setBindings { bind(state) { seen += it } }
        // Bound while only CREATED, the current value 1 is held back.
        assertEquals(emptyList<Int>(), seen)

        owner.registry.currentState = Lifecycle.State.STARTED
        state.set(2)
        // Reaching STARTED delivers the held value 1 first, then 2 as soon as it is set.
        assertEquals(listOf(1, 2), seen)

        owner.registry.currentState = Lifecycle.State.CREATED
        state.set(3)
        // Back at CREATED, 3 is not delivered.
        assertEquals(listOf(1, 2), seen)
    }
}
