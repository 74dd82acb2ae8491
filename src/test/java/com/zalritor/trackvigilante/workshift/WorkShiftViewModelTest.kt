package com.zalritor.trackvigilante.workshift

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.android.trackvigilante.common.LocationDataSource
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class WorkShiftViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    private fun selfie() = File(ApplicationProvider.getApplicationContext<Context>().filesDir, "work_shift_1.jpeg").also {
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    private fun upload(viewModel: WorkShiftViewModel, type: Int): Int? {
        viewModel.uploadShift(type)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.state.value == SENDING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.state.value
    }

    private fun dayStarted() = server.data("users").first { it.asJsonObject["username"].asString == "guardia1" }
        .asJsonObject["isStartedDay"].asBoolean

    @Test
    fun shiftStartSendsSelfieAndShiftEndClosesTheDay() {
        SessionDataSource.accessToken = server.token("guardia1")
        LocationDataSource.latitude = 19.43
        LocationDataSource.longitude = -99.13
        val viewModel = WorkShiftViewModel().apply { photoFile = selfie() }

        assertEquals(COMPLETE, upload(viewModel, 0))
        val start = server.data("shifts")[0].asJsonObject
        assertEquals("start", start["jornada"].asString)
        assertEquals("101", start["uid"].asString)
        assertEquals("0", start["ac"].asString)
        assertEquals("19.43", start["lat"].asString)
        val stored = server.files().resolve(start["selfie"].asString.removePrefix("files/")).toFile()
        assertArrayEquals(viewModel.photoFile.readBytes(), stored.readBytes())
        assertEquals(true, dayStarted())

        assertEquals(COMPLETE, upload(viewModel, 1))
        assertEquals("end", server.data("shifts")[1].asJsonObject["jornada"].asString)
        assertEquals(false, dayStarted())
    }

    @Test
    fun missingOrRejectedSessionEndsInError() {
        val viewModel = WorkShiftViewModel().apply { photoFile = selfie() }
        SessionDataSource.accessToken = null
        viewModel.uploadShift(0)
        assertEquals(ERROR, viewModel.state.value)

        SessionDataSource.accessToken = "expired"
        assertEquals(ERROR, upload(viewModel, 0))
        assertEquals(0, server.data("shifts").size())
        assertEquals(false, dayStarted())
    }
}
