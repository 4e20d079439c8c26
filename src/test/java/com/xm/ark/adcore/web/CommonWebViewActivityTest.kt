package com.xm.ark.adcore.web

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.fragment.app.DialogFragment
import com.dalvebex.trafficwuyoushangwang.startedActivity
import com.dalvebex.trafficwuyoushangwang.waitUntil
import com.dalvebex.trafficwuyoushangwang.agreeInLauncher
import com.dalvebex.trafficwuyoushangwang.withAppServer
import com.solar.launch.LaunchActivity
import com.xm.ark.R
import com.xm.ark.adcore.ad.view.ObservableWebView
import com.xm.ark.adcore.ad.view.WebTaskView
import com.xm.ark.adcore.core.AdSdkManager
import com.xm.wifi.onWifi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import unnamed.PlatformInfo

@RunWith(RobolectricTestRunner::class)
class CommonWebViewActivityTest {

    /**
     * The page opens behind its loading view, in the bar colour of its intent; with no page in 30 s
     * it shows the no-data view; its back button closes it. The extra keys are hidden strings, so
     * one extra under "" is every extra: it must be a colour (the bar colour's fallback is hidden),
     * and as the extra JSON a colour does not parse, so no address is loaded.
     */
    @Test
    fun opensInItsColourThenTimesOutAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        onWifi()
        val intent = Intent(app, CommonWebViewActivity::class.java).putExtra("", "#336699")
        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
        assertEquals(Color.parseColor("#336699"), (activity.findViewById<View>(R.id.actionbar).background as ColorDrawable).color)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.page_loading).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_data_view).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_data_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.page_loading).visibility)

        activity.findViewById<View>(R.id.outter_webview_back_bt).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * After the launcher's consent, a page opened with its task-view extra shows its task view, and a
     * drag over the page adds no tap's time to it. The extra keys are hidden (all ""), so the intent
     * answers every flag true, the task view's among them, and "#336699" under "" as the bar colour.
     * A later start with the device id known shows no dialog and still reads the SDK's consent.
     */
    @Test
    fun afterTheLaunchersConsentAPageShowsItsTaskView() = withAppServer {
        agreeInLauncher()
        startedActivity()

        val app = RuntimeEnvironment.getApplication()
        val intent = object : Intent(app, CommonWebViewActivity::class.java) {
            override fun getBooleanExtra(name: String?, defaultValue: Boolean) = true
        }.putExtra("", "#336699")
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
        val frame = page.findViewById<View>(R.id.no_data_view).parent as ViewGroup
        val taskView = frame.children.filterIsInstance<WebTaskView>().single()
        assertEquals(View.VISIBLE, taskView.visibility)

        val web = (page.window.decorView as ViewGroup).descendants.filterIsInstance<ObservableWebView>().single()
        val progress = { (taskView.getChildAt(0) as ProgressBar).progress }
        val before = progress()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_UP to 600f)) {
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        assertEquals(before, progress())

        PlatformInfo.setActivateId("device-1") // as the activation keeps it; the stand-in server's answer names none under the hidden keys
        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(again.supportFragmentManager.fragments.none { it is DialogFragment })
        assertTrue(AdSdkManager.isPrivacyAgreed())
    }

    /**
     * A page's upload field asks for a file; the gallery opens, and the photo the user picks reaches the
     * page's callback on the main thread, where the WebView takes it. (The storage permission's name is
     * hidden, so it is granted under "".)
     */
    @Test
    fun aPickedPhotoReachesThePageOnTheMainThread() {
        val app = RuntimeEnvironment.getApplication()
        onWifi()
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java,
            Intent(app, CommonWebViewActivity::class.java).putExtra("", "#336699")).setup().get()
        shadowOf(app).grantPermissions("")
        val web = (page.window.decorView as ViewGroup).descendants.filterIsInstance<ObservableWebView>().single()
        val delivered = mutableListOf<Pair<Thread, Array<Uri>?>>()
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, ValueCallback { delivered.add(Thread.currentThread() to it) }, null)

        // the copy the page stores into the gallery: Robolectric numbers the inserts from 1, and its own
        // stream for an unknown row cannot be closed on this JVM
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), ByteArrayOutputStream())
        val photo = File.createTempFile("photo", ".png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)
        val gallery = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { delivered.isNotEmpty() }

        assertEquals(Looper.getMainLooper().thread, delivered.single().first)
        assertEquals(1, delivered.single().second?.size)
    }
}
