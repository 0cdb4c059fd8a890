package de.pelroro.dlf24

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Runs the real DlfApplication, whose media browser binds its player service once the main looper runs, as on a device. */
@RunWith(RobolectricTestRunner::class)
abstract class RealServicesTest {

    @Before
    fun bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.bindRealServices")
        stopKoin()
    }
}
