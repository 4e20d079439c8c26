package com.xm.ark.adcore.ad.view

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebTaskProgressViewTest {

    /** Runs the main looper frame by frame (a frame each time the clock moves on). */
    private fun frames(millis: Long) = repeat((millis / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /** A progress view on a shown screen, whose frames run only through [frames]. */
    private fun shownView(): WebTaskProgressView {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return WebTaskProgressView(activity).also { activity.setContentView(it) }
    }

    /** A progress animation stopped below its target stays where it was stopped. */
    @Test
    fun stoppedProgressStaysWhereItStopped() {
        val view = shownView()
        val progress = { ReflectionHelpers.getField<Float>(view, "progress") }

        view.setProgressWithAnim(50f)
        frames(1000)
        view.stopAnimation()
        val stopped = progress()
        frames(5000)

        assertTrue("stopped at $stopped", stopped > 0f && stopped < 0.5f)
        assertEquals(stopped, progress(), 0f)
    }

    /** A progress animated to 100 tells its completion once. */
    @Test
    fun completionAt100IsToldOnce() {
        val view = shownView()
        var completions = 0
        view.setCompleRunnable { completions++ }

        view.setProgressWithAnim(100f)
        frames(20000)

        assertEquals(1, completions)
    }
}
