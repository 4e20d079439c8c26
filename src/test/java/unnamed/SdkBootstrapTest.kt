package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xm.ark.adcore.ad.cacheNoty.StartEvent
import com.xm.ark.adcore.core.AdSdkManager
import com.xm.ark.adcore.core.AdSourceManager
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.services.IWeChatService
import com.xm.ark.base.services.ModuleService
import com.xm.wifi.onWifi
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SdkBootstrapTest {

    /** The host's config goes through AppConfig and BridgeFactory to the ad SDK facade as SceneAdParams. */
    @Test
    fun startReachesTheAdSdk() {
        val app = RuntimeEnvironment.getApplication()
        val config = SdkBootstrap.SdkConfig2(
            "18001", true, "xiaomi", "", "", "", "", "", "", 0, "wx123", "", "", "", "", "", true, "",
            Activity::class.java, Activity::class.java
        )
        SdkBootstrap.initSdk(app, config, object : SdkBootstrap.SdkConfigSource {})

        assertTrue(SdkBootstrap.isInitialized)
        assertEquals("18001", SdkBootstrap.getAppId())
        assertSame(app, AdSdkManager.getApplication())
        assertTrue(AdSdkManager.isInitializedFlag())
        val params = AdSdkManager.getSceneParams()
        assertEquals("18001", params.prdid)
        assertEquals("xiaomi", params.channel)
        assertEquals("wx123", params.wxAppId)
        assertEquals(0, AdSdkManager.getNetMode())
        assertTrue(AdSdkManager.isDebug())
        assertNotNull(ModuleService.getService(IWeChatService::class.java))
        assertNotNull(AdSourceManager.getExistingInstance())
        // the cache notifier is started: it listens for its countdown's start events
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(StartEvent::class.java))
    }

    /**
     * A release start sends its statistics to the SensorsData server of the config, not to the test one.
     * (On a plain Application: the app's own start has already started SensorsData, with no server.)
     */
    @Test
    @Config(application = Application::class)
    fun releaseStartSendsStatisticsToTheProductionServer() {
        val app = RuntimeEnvironment.getApplication()
        val config = SdkBootstrap.SdkConfig2(
            "18001", false, "xiaomi", "", "", "https://sa.example/sa?project=p", "https://sa-test.example/sa?project=p_test",
            "", "", 0, "wx123", "", "", "", "", "", false, "", Activity::class.java, Activity::class.java
        )
        SdkBootstrap.initSdk(app, config, object : SdkBootstrap.SdkConfigSource {})

        assertEquals("https://sa.example/sa?project=p", SensorsDataAPI.sharedInstance(app).serverUrl)
    }

    /** Watches SensorsData's identify, which applies the id later, on a task thread of the SDK's own. */
    @Implements(SensorsDataAPI::class)
    class IdentifyWatcher {
        @Implementation
        protected fun identify(distinctId: String) {
            ids += distinctId
        }

        companion object {
            val ids = mutableListOf<String>()
        }
    }

    /**
     * A start after the consent hands the started SensorsData the device id as the user's id. (In a sandbox
     * of its own, which its instrumented packages set apart from AdStatisticsTest's: SensorsData's shared
     * instance is the first one started, which would else be another test's.)
     */
    @Test
    @Config(application = Application::class, shadows = [IdentifyWatcher::class],
        instrumentedPackages = ["com.sensorsdata.analytics.android.sdk", "com.telravik.tool.statistics"])
    fun agreedStartIdentifiesTheUserByTheDeviceId() {
        val app = RuntimeEnvironment.getApplication()
        PlatformInfo.setAgreed(true)
        Settings.Secure.putString(app.contentResolver, "", "device-1") // Machine reads the device id under a hidden key
        val config = SdkBootstrap.SdkConfig2(
            "18001", true, "xiaomi", "", "", "", "", "", "", 0, "wx123", "", "", "", "", "", true, "",
            Activity::class.java, Activity::class.java
        )
        SdkBootstrap.initSdk(app, config, object : SdkBootstrap.SdkConfigSource {})

        assertEquals(listOf("device-1"), IdentifyWatcher.ids)
    }

    /**
     * The privacy consent starts the OAID request; with no id service here it fails, and the
     * attribution hears that the OAID is settled (its "OAID known/failed" state).
     */
    @Test
    fun consentFetchesTheOaidForTheAttribution() {
        onWifi()
        val attribution = AttributionManager.getInstance()
        ReflectionHelpers.setField(attribution, "resumed", false) // the app's singletons outlive a test
        AdSdkManager.initSdkDebug(RuntimeEnvironment.getApplication(), false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ReflectionHelpers.getField<Boolean>(attribution, "resumed"))
    }

    /** Settings copied with toBuilder and one setting changed build settings that keep the others. */
    @Test
    fun copiedSettingsBuildWithTheChange() {
        val params = SceneAdParams.builder().build().toBuilder().prdid("18001").build()
        val changed = params.toBuilder().channel("huawei").build()
        assertEquals("huawei", changed.channel)
        assertEquals("18001", changed.prdid)
    }
}
