/*
 * Connects a WebView page to native features through @JavascriptInterface methods. It covers
 * traffic-limit settings kept by TrafficLimitStore, traffic and speed readings from
 * NetStatsManager, a SpeedTester run, saving images to the DCIM folder and opening app pages.
 * Methods with a CompletionHandler mostly answer by passing a serialized JSONObject to complete;
 * the rest act without a reply or give feedback through toasts. The speed-test fields are shared
 * by networkSpeedTest, the SpeedTester callbacks and buildStateJson, so a page starts a run and
 * then polls it. The downloading flag allows only one URL image download at a time.
 */
package com.calvevan.major.business.web.fake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.utils.ThreadUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.RequestHeaderHandler
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.netstat.NetStatsManager

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import unnamed.PageLauncher
import unnamed.SpeedTester
import unnamed.NumberFormatUtils
import unnamed.TrafficLimitStore

import wendu.dsbridge.CompletionHandler

/**
 * The context serves the limit store, traffic queries, permission requests, broadcasts and Glide.
 */
class NewFakeWebInterface(val context: Context) {

    /**
     * Claimed with compareAndSet in downloadImageInPhoto. It is released in the empty-URL branch
     * or in either Glide callback; while it is held, a new request only shows a toast.
     */
    private val downloading = AtomicBoolean(false)
    /**
     * Replaced on every start. The stop action cancels it, and a new start also cancels it before
     * building the next one.
     */
    private var speedTestTask: SpeedTester? = null
    /**
     * Volatile because SpeedTester's onComplete writes it while networkSpeedTest reads it.
     * Cancelling leaves its value unchanged.
     */
    @Volatile
    private var downloadState = 0 // 0=未开始，1=进行中，2=已完成
    /**
     * These three strings are cleared at each start and filled by the tester callbacks;
     * buildStateJson reads them.
     */
    private var downloadSpeed: String = StringDecoder.lookup("")
    private var uploadSpeed: String = StringDecoder.lookup("")
    private var currentSpeed: String = StringDecoder.lookup("")

    @JavascriptInterface
    fun getMobileTrafficLimit(jsonObject: JSONObject, handle: CompletionHandler) {
        val result = JSONObject()
        val warningLimit = TrafficLimitStore.getWarningLimit(context)
        val limit = TrafficLimitStore.getLimit(context)
        result.put(StringDecoder.lookup(""), if (warningLimit == 0L) -1L else warningLimit)
        result.put(StringDecoder.lookup(""), if (limit == 0L) -1L else limit)
        handle.complete(result.toString())
    }

    @JavascriptInterface
    fun recordMobileTrafficLimit(jsonObject: JSONObject) {
        // Both values are read before either is stored, so if a key is missing getLong throws and
        // nothing is saved. A 0 sent here is stored as 0.
        val wtype = jsonObject.getLong(StringDecoder.lookup(""))
        val wflow = jsonObject.getLong(StringDecoder.lookup(""))
        TrafficLimitStore.setWarningLimit(context, wtype)
        TrafficLimitStore.setLimit(context, wflow)
    }

    @JavascriptInterface
    fun getAppTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler) {
        ThreadUtils2.execute {
            val p = JSONObject()
            if (jsonObject != null) {
                // getLong needs both keys to hold numbers.
                val start = jsonObject.getLong(StringDecoder.lookup("")); val end = jsonObject.getLong(StringDecoder.lookup(""))
                val list = NetStatsManager.getAppTrafficList(context, start, end);
                p.put(StringDecoder.lookup(""), JSON.toJSONString(list))
            } else {
                p.put(StringDecoder.lookup(""), "")
            }
            handle.complete(p.toString())
        }
    }

    @JavascriptInterface
    fun getMobileTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler) {
        ThreadUtils2.execute {
            val p = JSONObject()
            if (jsonObject != null) {
                val start = jsonObject.getLong(StringDecoder.lookup("")); val end = jsonObject.getLong(StringDecoder.lookup(""))
                val t = NetStatsManager.getMobileTraffic(context, start, end);
                p.put(StringDecoder.lookup(""), t)
            } else {
                p.put(StringDecoder.lookup(""), 0)
            }
            handle.complete(p.toString())
        }
    }

    @JavascriptInterface
    fun downloadImageInPhotoByBase64(jsonObject: JSONObject?, handle: CompletionHandler) {
        ThreadUtils2.execute {
            val p = JSONObject()
            RequestHeaderHandler.requestPermission(context, StringDecoder.lookup(""), object : RequestHeaderHandler.PermissionCallback() {
                override fun onGranted() {
                    val base64Image = jsonObject?.getString(StringDecoder.lookup("")) ?: ""
                    if (TextUtils.isEmpty(base64Image)) {
                        p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                        p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                        handle.complete(p.toString())
                        return
                    }
                    // The timestamp in the name keeps repeated saves from overwriting each other.
                    val file = File(
                        PathUtils.getExternalDcimPath(),
                        StringDecoder.lookup("") + System.currentTimeMillis() + StringDecoder.lookup("")
                    )
                    val fos = FileOutputStream(file)
                    try {
                        // Keeps the second piece after splitting. If the input has no separator,
                        // index 1 throws, and the catch turns that into the failure reply.
                        val base64Data = base64Image.split(StringDecoder.lookup(""))[1]
                        val buffer = Base64.decode(base64Data, Base64.DEFAULT)
                        fos.write(buffer)
                        context.sendBroadcast(Intent(StringDecoder.lookup(""), Uri.parse(StringDecoder.lookup("") + file.absolutePath)))
                        p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                        p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                    } catch (e: Exception) {
                        p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                        p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                    } finally {
                        // Sends the reply on both the success and failure paths, then closes the
                        // stream.
                        handle.complete(p.toString())
                        fos.close()
                    }
                }

                override fun onDenied() {
                    super.onDenied()
                    p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                    p.put(StringDecoder.lookup(""), StringDecoder.lookup(""))
                    handle.complete(p.toString())
                }
            })
        }
    }

    @JavascriptInterface
    fun downloadImageInPhoto(jsonObject: JSONObject?) {
        RequestHeaderHandler.requestPermission(context, StringDecoder.lookup(""), object : RequestHeaderHandler.PermissionCallback() {
            override fun onGranted() {
                if (downloading.compareAndSet(false, true)) {
                    val imageUrl = jsonObject?.getString(StringDecoder.lookup("")) ?: ""
                    if (TextUtils.isEmpty(imageUrl)) {
                        downloading.set(false)
                        ToastUtils.showLong(StringDecoder.lookup(""))
                    } else {
                        // A URL containing the looked-up marker is loaded as given; any other URL
                        // gets the looked-up prefix first.
                        if (imageUrl.contains(StringDecoder.lookup(""))) {
                            loadImage(imageUrl)
                        } else {
                            loadImage(StringDecoder.lookup("") + imageUrl)
                        }
                    }
                } else {
                    // Reached while an earlier download still holds the flag.
                    ToastUtils.showLong(StringDecoder.lookup(""))
                }
            }
        })
    }

    @JavascriptInterface
    fun openAboutUs(jsonObject: JSONObject) {
        PageLauncher.openAboutUs()
    }

    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject) {
        PageLauncher.openPrivacySecurityPage(context)
    }

    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject) {
        PageLauncher.openFeedback(context, StringDecoder.lookup(""))
    }

    @JavascriptInterface
    fun checkHasUsagePermission(jsonObject: JSONObject, handle: CompletionHandler) {
        val p = JSONObject()
        p.put(StringDecoder.lookup(""), NetStatsManager.hasUsagePermission(context))
        handle.complete(p.toString())
    }

    @JavascriptInterface
    fun requestUsagePermission(jsonObject: JSONObject) {
        NetStatsManager.requestUsagePermission()
    }

    @JavascriptInterface
    fun getCurrentNetSpeed(jsonObject: JSONObject, handle: CompletionHandler) {
        ThreadUtils2.execute {
            val p = JSONObject()
            val info = NetStatsManager.getNetSpeed();
            p.put(StringDecoder.lookup(""), info.downloadSpeed)
            p.put(StringDecoder.lookup(""), info.uploadSpeed)
            handle.complete(p.toString())
        }
    }

    @JavascriptInterface
    fun networkSpeedTest(jsonObject: JSONObject, handle: CompletionHandler) {
        when (jsonObject.getString(StringDecoder.lookup(""))) {
            StringDecoder.lookup("") -> { // 开始测速
                startSpeedTest()
                // Replies at once with the freshly cleared speeds and completed set to false;
                // results arrive through later status polls.
                handle.complete(buildStateJson(false))
            }
            StringDecoder.lookup("") -> { // 获取当前状态
                // Only a value of 2 set by onComplete counts as finished. A status poll during a
                // run sees 1 because startSpeedTest sets it before start.
                if (downloadState == 2) {
                    handle.complete(buildStateJson(true))
                } else {
                    handle.complete(buildStateJson(false))
                }
            }
            StringDecoder.lookup("") -> { // 终止测速
                speedTestTask?.cancel()
                // Replies completed with whatever speeds were last recorded.
                handle.complete(buildStateJson(true))
            }
        }
    }

    private fun startSpeedTest() {
        // Clearing first stops a status poll from showing figures from the previous run.
        downloadSpeed = StringDecoder.lookup("")
        uploadSpeed = StringDecoder.lookup("")
        currentSpeed = StringDecoder.lookup("")
        // Cancels the old tester before replacing it, so two testers never write to the same
        // fields.
        speedTestTask?.cancel()

        // The realtime listener feeds currentSpeed, while the progress and completion callbacks
        // feed the download and upload strings.
        speedTestTask = SpeedTester.Builder()
            .addSpeedListener { realTime -> updateCurrentSpeed(realTime) }
            .setListener(object : SpeedTester.Listener {
                override fun onStart() {}
                override fun onProgress(download: Long, upload: Long) {
                    downloadSpeed = unnamed.formatSpeed(download)
                    uploadSpeed = unnamed.formatSpeed(upload)
                }
                override fun onComplete(download: Long, upload: Long) {
                    // The state is set before the final speeds are written. A poll in between can
                    // see completed paired with the last progress figures.
                    downloadState = 2
                    downloadSpeed = unnamed.formatSpeed(download)
                    uploadSpeed = unnamed.formatSpeed(upload)
                }
            })
            .setInterval(100)
            .setTimeout(2000L)
            .build()
        downloadState = 1
        speedTestTask?.start()
    }

    private fun updateCurrentSpeed(realTime: String?) {
        realTime?.let {
            val formatted = NumberFormatUtils.format(it.toDouble(), 0)
            currentSpeed = formatted
        }
    }

    private fun buildStateJson(isCompleted: Boolean): String {
        // Takes a snapshot of the three speed fields plus the flag passed in by networkSpeedTest.
        return JSONObject().apply {
            put(StringDecoder.lookup(""), downloadSpeed)
            put(StringDecoder.lookup(""), uploadSpeed)
            put(StringDecoder.lookup(""), currentSpeed)
            put(StringDecoder.lookup(""), isCompleted)
        }.toString()
    }

    @JavascriptInterface
    fun openUserAgreement(jsonObject: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchAgreementPage(context)
    }

    @JavascriptInterface
    fun openPrivacyPage(jsonObject: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchPolicyPage(context)
    }

    private fun loadImage(imageUrl: String) {
        // asFile fetches the image as a File, and submit starts the request without a view target.
        // Both callbacks release the downloading flag and return false, so Glide goes on with its
        // normal handling.
        Glide.with(context)
            .asFile()
            .load(imageUrl)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                    downloading.set(false)
                    ToastUtils.showLong(StringDecoder.lookup(""))
                    return false
                }

                override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    downloading.set(false)
                    val imagePath = resource?.absolutePath ?: ""
                    if (TextUtils.isEmpty(imagePath)) {
                        ToastUtils.showLong(StringDecoder.lookup(""))
                    } else {
                        saveImageToDcim(imagePath)
                    }
                    return false
                }
            })
            .submit()
    }

    private fun saveImageToDcim(imagePath: String) {
        // Copies the file Glide fetched into DCIM under a timestamped name. The broadcast is sent
        // only when the copy succeeds.
        val dcim = PathUtils.getExternalDcimPath()
        val destinationFile = File(dcim, StringDecoder.lookup("") + System.currentTimeMillis() + StringDecoder.lookup(""))
        if (FileUtils.copy(imagePath, destinationFile.absolutePath)) {
            context.sendBroadcast(Intent(StringDecoder.lookup(""), Uri.parse(StringDecoder.lookup("") +destinationFile.absolutePath)))
            ToastUtils.showShort(StringDecoder.lookup(""))
        } else {
            ToastUtils.showShort(StringDecoder.lookup(""))
        }
    }
}
