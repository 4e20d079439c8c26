package com.xm.ark.adcore.core.launch

import android.content.Intent
import com.calvevan.major.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchReflectorTest {

    /**
     * A launch string goes down the chain: a JSON one that no handler claims (their type names are
     * hidden strings) opens nothing, unless its data asks for the main screen (under a hidden key):
     * then the app's main screen, handed to the SDK at the start, opens; a link is handed to the
     * system to open.
     */
    @Test
    fun jsonNoHandlerClaimsOpensNothingAndALinkOpens() {
        val app = RuntimeEnvironment.getApplication()
        val link = "https://promo.test/page"

        LaunchReflector.launchFromJson(app, "{\"type\":\"web\",\"data\":{}}")
        assertNull(shadowOf(app).nextStartedActivity)

        LaunchReflector.launchFromJson(app, "{\"\":{\"\":true}}")
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertNull(shadowOf(app).nextStartedActivity)

        LaunchReflector.launchFromJson(app, link)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.dataString)
    }
}
