/*
 * Checks that uploadShift ends in ERROR and leaves the server's shifts empty when
 * SessionDataSource.accessToken is null. state is read right after the call with no waiting, so
 * the error must be set before uploadShift returns.
 */
package com.zalritor.trackvigilante.workshift

import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The send with no session: WorkShiftActivityTest covers the sends that reach the server. */
@RunWith(RobolectricTestRunner::class)
class WorkShiftViewModelTest {
    @Test
    fun missingSessionEndsInErrorWithoutSending() {
        val server = StubServer.start()
        SessionDataSource.accessToken = null
        val viewModel = WorkShiftViewModel()
        viewModel.uploadShift(0)
        assertEquals(ERROR, viewModel.state.value)
        assertEquals(0, server.data("shifts").size())
    }
}
