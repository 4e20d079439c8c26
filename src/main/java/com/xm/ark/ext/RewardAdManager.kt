/*
 * Wraps one AdWorker built from a SceneAdRequest and forwards every AdLoadListener callback to a
 * replaceable statsListener, after doing its own bookkeeping. For reward-video ads, a show
 * registers the ShakeDetector as a gyroscope listener and increments a stored display count. A
 * close unregisters the detector and runs an AdRequestTask with the shake flag recorded in prefs.
 * That flag is cleared on each load and set by onSensorValues. loadAd and requestAd consult
 * canShow and SdkBootstrap.containsFallbackId before loading; when both block, they report a
 * failure and call saveAdState, which sends a report event built from stored JSON.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.calvevan.app.StringDecoder
import com.xm.ark.adcore.ad.data.AdInfo2
import com.xm.ark.adcore.ad.listener.AdLoadListener
import com.xm.ark.adcore.core.AdSdkManager
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import org.json.JSONException
import org.json.JSONObject
import reward.shake.sensor.core.AdCounter
import reward.shake.sensor.core.AdRequestTask
import reward.shake.sensor.core.ShakeDetector
import reward.shake.sensor.core.WebLoadCallback
import unnamed.SdkBootstrap

class RewardAdManager @JvmOverloads constructor(
    var context: Context,
    request: SceneAdRequest,
    params: AdWorkerParams? = null,
    statsListener: AdLoadListener? = null
) : WebLoadCallback {

    /**
     * Read once at construction, so later changes to the request are not seen by the fallback-id
     * check in loadAd and requestAd.
     */
    var adProductId = request.getAdProductId()
    /**
     * Holds the shake flag that crosses callbacks: onAdLoaded writes false, onSensorValues writes
     * true, and onAdClosed reads it.
     */
    var prefs: SharePrefenceUtils =
        SharePrefenceUtils(context, StringDecoder.lookup(""))
    /**
     * This object is passed as the WebLoadCallback; its onSensorValues override below is what
     * records a shake.
     */
    var shakeDetector: ShakeDetector = ShakeDetector.create(context, this)
    /**
     * Each callback reads this field at the moment it fires, so a setAdListener call between load
     * and close changes who receives the later events.
     */
    var statsListener: AdLoadListener? = statsListener

    /**
     * The inner listener reaches adWorker and statsListener through this@RewardAdManager, so both
     * are read when an event fires, not when the worker is built.
     */
    var adWorker: AdWorker? = AdWorker(
        context, request, params,
        object : AdLoadListener() {

            override fun onAdLoaded() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                // Clearing the flag on every load keeps a shake recorded during an earlier ad from
                // being reported when the next ad closes.
                prefs.putBoolean(
                    StringDecoder.lookup(""), false
                )

                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdLoaded()
                }
            }

            override fun onAdShowed() {
                var message = ""
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val worker = this@RewardAdManager.adWorker
                if (worker != null) {
                    // Shake tracking and counting run only when all three hold: a worker exists,
                    // SdkBootstrap is initialized, and the ad info reports REWARD_VIDEO. In every
                    // other case the event is only forwarded.
                    if (SdkBootstrap.isInitialized) {
                        val info = worker.getAdInfo()
                        if (info != null && info.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                            // 激励视频展示时开始监听陀螺仪
                            val detector = shakeDetector
                            val reference = detector.contextRef
                            if (reference?.get() != null) {
                                // The SensorManager is fetched lazily from the context in the
                                // detector's reference. onAdClosed sets it back to null, so each
                                // show fetches it again.
                                if (detector.sensorManager == null) {
                                    detector.sensorManager = detector.contextRef!!.get()!!
                                        .getSystemService(StringDecoder.lookup("")) as SensorManager
                                }
                                // If the device has no gyroscope, getDefaultSensor returns null
                                // and registerListener returns false without registering, so no
                                // shake can be recorded.
                                detector.sensorManager!!.registerListener(
                                    detector,
                                    detector.sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                    SensorManager.SENSOR_DELAY_NORMAL
                                )
                            }
                            AdCounter(context).count(false)
                            val pref = SharePrefenceUtils(context, StringDecoder.lookup(""))
                            // Read-increment-write under the key from currentTimeStamp(): a stored
                            // 2 becomes 3. canShow reads a count under that same key.
                            val displayCnt = pref.getInt(SdkBootstrap.currentTimeStamp())
                            val key = SdkBootstrap.currentTimeStamp()
                            val newCnt = displayCnt + 1
                            pref.putInt(key, newCnt)
                            StringDecoder.lookup("") + newCnt
                        } else {
                            StringDecoder.lookup("")
                            message = ""
                        }
                    } else {
                        StringDecoder.lookup("")
                        message = ""
                    }
                } else {
                    StringDecoder.lookup("")
                    message = ""
                }
                StringDecoder.lookup(message)

                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdShowed()
                }
            }

            override fun onAdClosed() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val worker = this@RewardAdManager.adWorker
                if (worker != null) {
                    if (SdkBootstrap.isInitialized) {
                        val info = worker.getAdInfo()
                        if (info != null && info.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                            // 激励视频关闭后停止监听陀螺仪
                            val detector = shakeDetector
                            // Unregistering and then nulling the manager makes a second close a
                            // no-op, and forces the next show to register afresh.
                            val manager = detector.sensorManager
                            if (manager != null) {
                                manager.unregisterListener(detector)
                                detector.sensorManager = null
                            }
                            // The flag is read after the listener is removed, so no further
                            // readings can change it. It then goes as the fourth argument to
                            // AdRequestTask.execute.
                            val hasShakeData = prefs.getBoolean(
                                StringDecoder.lookup(""), false
                            )
                            StringDecoder.lookup("") + hasShakeData
                            StringDecoder.lookup("")
                            AdRequestTask(context).execute(
                                false, null, false,
                                hasShakeData, false, true,
                                null, null
                            )
                        }
                    } else {
                        StringDecoder.lookup("")
                        StringDecoder.lookup("")
                    }
                } else {
                    StringDecoder.lookup("")
                    StringDecoder.lookup("")
                }

                // Forwarding happens after the local handling, whichever branch was taken above.
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdClosed()
                }
            }

            override fun onAdClicked() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdClicked()
                }
            }

            override fun onAdFailed(message: String?) {
                // The message is forwarded unchanged, including when it is null.
                StringDecoder.lookup("") + message
                StringDecoder.lookup("")

                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdFailed(message)
                }
            }

            override fun onRewardFinish() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onRewardFinish()
                }
            }

            override fun onSkippedVideo() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onSkippedVideo()
                }
            }

            override fun onStimulateSuccess() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onStimulateSuccess()
                }
            }

            override fun onVideoFinish() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onVideoFinish()
                }
            }

            override fun onAdShowFailed() {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdShowFailed()
                }
            }

            // A null ErrorInfo still reaches statsListener as null.
            override fun onAdShowFailed(info: ErrorInfo?) {
                var message = ""
                if (info != null) {
                    StringDecoder.lookup("") + info.message
                } else {
                    StringDecoder.lookup("")
                    message = ""
                }
                StringDecoder.lookup(message)

                val listener = this@RewardAdManager.statsListener
                if (listener != null) {
                    listener.onAdShowFailed(info)
                }
            }

        }
    )


    fun trackLoad() {
        adWorker?.trackMGet()
    }


    fun resume() {
        adWorker?.destroy()
    }


    /**
     * rewardCount is passed straight through to the worker; showAdDefault supplies -1.
     */
    fun showAd(
        activity: Activity,
        rewardCount: Int
    ) {
        adWorker?.showAdWithoutParams(activity, rewardCount)
    }


    fun showAdDefault(activity: Activity) {
        showAd(activity, -1)
    }


    /**
     * Passing null stops forwarding, but the local shake and count handling still runs.
     */
    fun setAdListener(statsListener: AdLoadListener?) {
        this.statsListener = statsListener
    }


    fun isReady(): Boolean {
        // Returns false when there is no worker.
        return adWorker?.isReady() ?: false
    }


    /**
     * Before SdkBootstrap is initialized, this loads with no checks. After that, loading is
     * blocked only when the product id is in the fallback set and canShow returns false. Example:
     * id matched and canShow false gives onAdFailed plus saveAdState and no load. If statsListener
     * is null in that case, nothing is reported and nothing loads.
     */
    fun loadAd() {
        if (context == null || adWorker == null) {
            return
        }

        if (!SdkBootstrap.isInitialized) {
            adWorker!!.load()
            return
        }

        val isControlled = canShow()
        StringDecoder.lookup("") + SdkBootstrap.containsFallbackId(adProductId)
        StringDecoder.lookup("")
        StringDecoder.lookup("") + isControlled
        StringDecoder.lookup("")
        StringDecoder.lookup("") + adProductId
        StringDecoder.lookup("")

        if (SdkBootstrap.containsFallbackId(adProductId) && !isControlled) {
            val listener = statsListener
            if (listener != null) {
                listener.onAdFailed(StringDecoder.lookup(""))
                saveAdState()
            }
        } else {
            adWorker!!.load()
        }
    }


    /**
     * Uses the same gate as loadAd, including the silent case when statsListener is null, but
     * loads through loadPushCacheSafe.
     */
    fun requestAd() {
        if (context == null || adWorker == null) {
            return
        }

        if (!SdkBootstrap.isInitialized) {
            adWorker!!.loadPushCacheSafe()
            return
        }

        val isControlled = canShow()
        val isMatched = SdkBootstrap.containsFallbackId(adProductId)
        StringDecoder.lookup("") + isMatched
        StringDecoder.lookup("")
        StringDecoder.lookup("") + isControlled
        StringDecoder.lookup("")
        StringDecoder.lookup("") + adProductId
        StringDecoder.lookup("")

        if (isMatched && !isControlled) {
            val listener = statsListener
            if (listener != null) {
                listener.onAdFailed(StringDecoder.lookup(""))
                saveAdState()
            }
        } else {
            adWorker!!.loadPushCacheSafe()
        }
    }


    fun destroy() {
        adWorker?.handleAdClosed()
    }


    val adInfo2: AdInfo2?
        get() = if (adWorker != null && adWorker!!.loader != null) {
            adWorker!!.loader.adInfo
        } else {
            null
        }

    override fun onSensorValues(x: Int, y: Int, z: Int) {
        // The formatted string is discarded. Every reading writes the flag as true again, so one
        // reading during a show is enough to set it.
        String.format(StringDecoder.lookup(""), x, y, z)
        StringDecoder.lookup("")
        prefs.putBoolean(
            StringDecoder.lookup(""), true
        )
    }

    /**
     * Copies selected fields from the JSON returned by SdkBootstrap.getStoredValue, adds the
     * current count, and sends the result through AdSdkManager.reportEvent.
     */
    fun saveAdState() {
        try {
            val pref = SharePrefenceUtils(context, StringDecoder.lookup(""))
            val json = SdkBootstrap.getStoredValue(context)
            val obj = JSONObject(json)
            // The opt* reads fall back to "", 0 or false when a key is absent, so a sparse object
            // still yields a full report.
            val authToken1 = obj.optString(StringDecoder.lookup(""), "")
            val authToken2 = obj.optString(StringDecoder.lookup(""), "")
            val dailyLimit = obj.optInt(StringDecoder.lookup(""), 0)
            val hasShakeEvent = obj.optBoolean(
                StringDecoder.lookup(""), false
            )
            val hasTransferEvent = obj.optBoolean(
                StringDecoder.lookup(""), false
            )
            val totalLimit = obj.optInt(StringDecoder.lookup(""), 0)
            // This is the same key and count that onAdShowed increments.
            val todayNum = pref.getInt(SdkBootstrap.currentTimeStamp())

            val error = JSONObject()
            error.put(StringDecoder.lookup(""), authToken1)
            error.put(StringDecoder.lookup(""), authToken2)
            error.put(StringDecoder.lookup(""), dailyLimit)
            error.put(StringDecoder.lookup(""), hasShakeEvent)
            error.put(StringDecoder.lookup(""), hasTransferEvent)
            error.put(StringDecoder.lookup(""), totalLimit)
            error.put(StringDecoder.lookup(""), todayNum)

            AdSdkManager.reportEvent(
                StringDecoder.lookup(""), error
            )

            StringDecoder.lookup("")
            StringDecoder.lookup("") + error
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * 根据本地记录判断是否允许加载广告
     * @return true 表示允许，false 表示不允许
     */
    fun canShow(): Boolean {
        // A true shake flag always blocks. Otherwise a true transfer flag allows, a limit of zero
        // or less means no limit, and otherwise the count must be below the limit. Example: limit
        // 3 with count 2 allows; count 3 blocks.
        val pref =
            SharePrefenceUtils(context, StringDecoder.lookup(""))
        // getInt result for the limit; a value of 0 or below falls into the unlimited branch.
        val config = pref.getInt(StringDecoder.lookup(""))
        val count = pref.getInt(SdkBootstrap.currentTimeStamp())
        val hasShakeEvent = pref.getBoolean(
            StringDecoder.lookup(""), false
        )
        val hasTransferEvent = pref.getBoolean(
            StringDecoder.lookup(""), false
        )

        val message: String
        // The shake check comes before the transfer check, so a recorded shake blocks even when
        // the transfer flag is true.
        if (!hasShakeEvent) {
            if (hasTransferEvent) {
                StringDecoder.lookup("")
                StringDecoder.lookup("")
                return true
            }

            StringDecoder.lookup("")
            if (config <= 0) {
                StringDecoder.lookup("")
                return true
            }
            if (count < config) {
                StringDecoder.lookup("")
                return true
            }
            message = ""
        } else {
            StringDecoder.lookup("")
            message = ""
        }
        StringDecoder.lookup(message)

        return false
    }
}
