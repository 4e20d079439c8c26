/*
 * Implements the PrivacyAgreementProvider callbacks with tool-widget actions. Startup starts
 * WidgetService, agreement changes are logged and forwarded to it, and one ExtUtils check switches
 * seven widget provider components on or off together. Refresh requests go to ToolWidgetManager.
 * They go either directly while the app is in the foreground or after fetching A/B test 654, where
 * an experiment-group hit runs the caller's action instead. The class holds no state of its own.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.telravik.tool.utils.LogHelper
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.ext.ExtUtils
import com.calvevan.major.business.ab.CommonABTestManager
import com.xmbranch.toolwidgets.activity.WidgetGuideActivity
import com.xmbranch.toolwidgets.services.WidgetService
import com.xmbranch.toolwidgets.widgets.GreenInfoWidget
import com.xmbranch.toolwidgets.widgets.PacketWidget
import com.xmbranch.toolwidgets.widgets.RiskWidget
import com.xmbranch.toolwidgets.widgets.TrafficRedPacketWidget
import com.xmbranch.toolwidgets.widgets.WiFiConnectWidget
import com.xmbranch.toolwidgets.widgets.WifiLinkWidget
import com.xmbranch.toolwidgets.widgets.WifiWidget

/**
 * Registered under this path, so callers reach it through ARouter.
 */
@Route(path = "/widget/IModuleWidgetService")
class ModuleWidgetServiceImpl : PrivacyAgreementProvider {

    /**
     * With abFlag false, the experiment check is skipped by short-circuit and the action always
     * goes through ToolWidgetManager.
     */
    private fun handleAbTestResult(
        abFlag: Boolean,
        context: Context,
        pinFlag: Boolean,
        action: Action<Unit>,
        code: Int,
        testKey: String
    ) {
        // 命中实验时直接执行回调，否则交给 ToolWidgetManager 处理
        if (abFlag && CommonABTestManager.isExperimentGroup(testKey)) {
            action.invoke()
        } else {
            ToolWidgetManager().refreshWidgets(context, pinFlag, action)
        }
    }

    /**
     * Does nothing, so no setup depends on this call.
     */
    override fun init(context: Context?) {

    }


    override fun onAppStart() {
        WidgetService.start()
    }


    /**
     * Read afresh on each call, so each toggle below queries ExtUtils again.
     */
    private fun isEnabled(): Boolean = ExtUtils.isWidgetEnabled()


    /**
     * Only the boolean reaches WidgetService, and detail is only logged.
     */
    override fun saveAgreement(agreed: Boolean, detail: String) {
        LogHelper.log(StringDecoder.decode("") + agreed + StringDecoder.decode("") + detail)
        WidgetService.updateAgreement(agreed)
    }

    override fun initPrivacySdk(context: Context) {
        // The component is set explicitly, so the broadcast goes only to the
        // TrafficRedPacketWidget receiver.
        context.sendBroadcast(Intent(StringDecoder.decode("")).setComponent(ComponentName(context, TrafficRedPacketWidget::class.java)))
    }

    override fun showAgreementDialog(context: Context) {
        LogHelper.print(StringDecoder.decode("") + isEnabled())
        // All seven providers follow the same check, which shows or hides every widget type
        // together.
        ComponentToggler.setComponentEnabled(context, ComponentName(context, TrafficRedPacketWidget::class.java), isEnabled())
        ComponentToggler.setComponentEnabled(context, ComponentName(context, WifiWidget::class.java), isEnabled())
        ComponentToggler.setComponentEnabled(context, ComponentName(context, WifiLinkWidget::class.java), isEnabled())
        ComponentToggler.setComponentEnabled(context, ComponentName(context, GreenInfoWidget::class.java), isEnabled())
        ComponentToggler.setComponentEnabled(context, ComponentName(context, PacketWidget::class.java), isEnabled())
        ComponentToggler.setComponentEnabled(context, ComponentName(context, RiskWidget::class.java), isEnabled())
        ComponentToggler.setComponentEnabled(context, ComponentName(context, WiFiConnectWidget::class.java), isEnabled())
    }

    override fun setEnabled(enabled: Boolean) {
        // Only records the flag in ToolWidgetManager.
        ToolWidgetManager.setPendingRequestFlag(enabled)
    }

    override fun initPushSdk(context: Context, enabled: Boolean) {
        // Opens the widget guide screen and passes enabled as an extra.
        val intent = Intent(context, WidgetGuideActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), enabled)
        context.startActivity(intent)
    }


    override fun showDialogWithCallback(context: Context, pinFlag: Boolean, abFlag: Boolean, action: Action<Unit>) {
        // The fetch result's code and key go to handleAbTestResult, which chooses between the
        // action and a refresh.
        CommonABTestManager.fetchABTest(654, { code, testKey ->
            handleAbTestResult(abFlag, context, pinFlag, action, code, testKey)
        })
    }

    override fun showDialog(context: Context, pinFlag: Boolean, action: Action<Unit>) {
        // In the background nothing happens, and the action is not passed on.
        if (AppUtils.isAppForeground()) {
            ToolWidgetManager().refreshWidgets(context, pinFlag, action)
        }
    }


}
