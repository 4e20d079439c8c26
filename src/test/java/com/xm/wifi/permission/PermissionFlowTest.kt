package com.xm.wifi.permission

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.xm.wifi.WiFiManagementFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val found = mutableListOf<List<String>>()

    /** The refusals are kept in SPUtils, whose cached instances outlive a test's app. */
    @After
    fun clearRefusals() = PermissionHelper.clearCooldown()

    private fun scanAndAnswer(activity: FragmentActivity, button: Int) {
        WiFiManagementFactory().scan(activity) { results -> found.add(results.map { it.SSID }) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A WiFi scan asks through the confirm dialog: confirmed and granted, the networks reach the scan's listener; declined, it gets an empty list. */
    @Test
    fun grantedScansAndDeclinedReportsNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(ScanResult().apply { SSID = "home" }))

        scanAndAnswer(activity, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(listOf("home")), found)

        found.clear()
        scanAndAnswer(activity, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(emptyList<String>()), found)
    }

    /** Refused in the system's request, the scan answers empty and the dialog is held back: the next scan is answered at once. */
    @Test
    fun refusalHoldsTheDialogBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        scanAndAnswer(activity, DialogInterface.BUTTON_POSITIVE)
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(emptyList<String>()), found)

        val dialog = ShadowDialog.getLatestDialog()
        WiFiManagementFactory().scan(activity) { results -> found.add(results.map { it.SSID }) }
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals(listOf(emptyList<String>(), emptyList()), found)
    }

    /** A request built without a callback, for a permission already granted, ends quietly. */
    @Test
    fun requestWithoutCallbackForAGrantedPermission() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        PermissionDialog.getInstance().withPermissions(Manifest.permission.ACCESS_FINE_LOCATION).requestPermissions(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }
}
