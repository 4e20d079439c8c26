/*
 * Drives an Alipay authorization flow and reports every outcome through an AuthOutcome callback.
 * authenticate first checks that an activity can handle the Alipay intent, then fetches an
 * auth-info string from the server and passes it to the Alipay SDK's AuthTask. A successful SDK
 * result hands its auth code to requestAuthToken, which sends it back to the server. Status
 * numbers in the outcome are 0 for success, -1 when Alipay cannot be resolved, -2 for network or
 * missing-data failures, and otherwise the status parsed from the SDK result.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.AuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.telravik.tool.auth.AuthOutcome
import com.calvevan.app.StringDecoder

object AlipayAuthHelper {
    private val decodedText: String = StringDecoder.lookup("")

    /**
     * Sends the Alipay auth code as a single request parameter. On failure it reports -2 with the
     * server message and the code; on success it reports 0 with the code.
     */
    private fun requestAuthToken(s: String, callback: (AuthOutcome) -> Unit) {
        com.telravik.tool.network.AuthClient
            .newRequest(
                com.telravik.tool.network.NetworkConstants
                    .buildRequest(StringDecoder.lookup(""))
            )
            .param(StringDecoder.lookup(""), s)
            .enqueue(object : com.telravik.tool.network.response.IResponse<Any> {
                override fun onFailure(code: String?, msg: String) {
                    LoadingDialog.instance()
                    StringDecoder.lookup("")
                    callback(
                        com.telravik.tool.auth.AuthOutcome(
                            -2,
                            StringDecoder.lookup("") + msg + StringDecoder.lookup("") +
                                    s + StringDecoder.lookup("")
                        )
                    )
                }

                override fun onSuccess(t: Any?) {
                    LoadingDialog.instance()
                    StringDecoder.lookup("")
                    callback(
                        AuthOutcome(
                            0,
                            StringDecoder.lookup("") + s
                                    + StringDecoder.lookup("")
                        )
                    )
                }
            })
    }

    /**
     * The AuthTask is built up front from the current top activity, so it is bound to whichever
     * activity is in front when authenticate is called, not when the server replies.
     */
    fun authenticate(s: String, callback: (AuthOutcome) -> Unit) {
        val app: Application = Utils.getApp()
        // Stops before any network call when Alipay cannot be resolved; the toast and the -1
        // outcome are the only signals here.
        if (!isAlipayInstalled(app)) {
            ToastUtils.showShort(StringDecoder.lookup(""))
            callback(
                AuthOutcome(
                    -1,
                    StringDecoder.lookup("")
                )
            )
            return
        }
        val task = AuthTask(ActivityUtils.getTopActivity())
        com.telravik.tool.network.AuthClient.newRequest(
            com.telravik.tool.network.NetworkConstants
                .buildRequest(StringDecoder.lookup(""))
        )
            .enqueue(object : com.telravik.tool.network.response.IResponse<JSONObject> {
                // The failure text joins the message and the error code, and the code may be null.
                override fun onFailure(code: String?, msg: String) {
                    callback(
                        AuthOutcome(
                            -2,
                            StringDecoder.lookup("") + msg + StringDecoder.lookup("") + code + StringDecoder.lookup("")
                        )
                    )
                }

                override fun onSuccess(obj: JSONObject?) {
                    if (obj == null) {
                        return
                    }
                    // Only a non-empty value for this key moves the flow on; a missing or empty
                    // value ends it with -2.
                    val string: String? = obj.getString(StringDecoder.lookup(""))
                    com.telravik.tool.utils.LogHelper.log(
                        LoadingDialog.instance(),
                        StringDecoder.lookup("") + string
                    )
                    if (string != null && !string.isEmpty()) {
                        // authV2 is called inside the block given to ThreadUtils2.execute, not
                        // directly on the thread that delivered the response.
                        com.telravik.tool.utils.ThreadUtils2.execute { handleAuthResult(task, string, callback) }
                    } else {
                        callback(
                            AuthOutcome(
                                -2,
                                StringDecoder.lookup("")
                            )
                        )
                    }
                }

                // Runs the Alipay auth and forwards the auth code on success, else reports the status.
                private fun handleAuthResult(
                    task: AuthTask,
                    s: String,
                    callback: (AuthOutcome) -> Unit
                ) {
                    // The second argument asks the SDK to show its own loading UI; the returned
                    // map holds the raw result fields that AuthResult reads.
                    val map = task.authV2(s, true)
                    val result = com.telravik.tool.auth.bean.AuthResult(map, true)
                    // Both the result status and the result code must equal their expected values
                    // before the auth code is forwarded.
                    if (TextUtils.equals(
                            result.resultStatus,
                            StringDecoder.lookup("")
                        ) && TextUtils.equals(
                            result.resultCode,
                            StringDecoder.lookup("")
                        )
                    ) {
                        val helper = AlipayAuthHelper
                        val authCode = result.authCode
                        helper.requestAuthToken(authCode, callback)
                    } else {
                        val resultStatus: String = result.resultStatus
                        // The status text becomes the outcome number, so parseInt throws if the
                        // status is not numeric.
                        val parseInt = java.lang.Integer.parseInt(resultStatus)
                        val s1: String = result.toString()
                        callback(AuthOutcome(parseInt, s1))
                    }
                }
            })
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val uri: Uri = Uri.parse(StringDecoder.lookup(""))
        val intent: Intent = Intent(StringDecoder.lookup(""), uri)
        // resolveActivity returns null when no installed activity can handle this intent, which is
        // read as Alipay being absent.
        val componentName: ComponentName? = intent.resolveActivity(context.packageManager)
        return componentName != null
    }
}
