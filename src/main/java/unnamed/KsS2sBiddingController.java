/*
 * Requests a server-to-server ad bid for one position and hands the result to the caller's
 * listener as a KuaiShouS2SBiddingBean.Resp. requestBid chooses the transport from
 * AdConfigManager's bid flag. One path posts a JSON body through a Volley queue and copies the
 * JSON reply field by field into protobuf builders. The other posts a protobuf Req with
 * ProtobufNetRequest to a URL built on NetSeverUtils.getHost3(). Both paths are asynchronous, and
 * each outcome ends in the same listener's onSuccess or onFail. All callers share one instance,
 * built on the application context from AdSdkManager.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价获取controller
 */
public class KsS2sBiddingController extends BaseNetController {

    /**
     * Returns the single shared instance. The JVM creates it on the first access to
     * InstanceHolder, and class initialization runs once even under concurrent calls.
     */
    public static KsS2sBiddingController getInstance() {
        KsS2sBiddingController instance = InstanceHolder.INSTANCE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * Holder class whose static field is initialized only when getInstance first touches it.
     */
    private static class InstanceHolder {
        private static final KsS2sBiddingController INSTANCE = new KsS2sBiddingController();
    }

    /**
     * The base controller receives the application context. The protobuf path later builds its
     * request with the inherited mContext.
     */
    protected KsS2sBiddingController() {
        super(AdSdkManager.getApplication());
    }

    @Override
    protected String getHost() {
        // The same host that sendProtobufRequest uses when it builds its URL.
        String host = NetSeverUtils.getHost3();
        for (int i = 0; i < 10; i++) {
        }
        return host;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.lookup("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    /**
     * Dispatches on the bid flag. The JSON path also sends the configured media id and extra. The
     * protobuf path ignores extra and needs posId to be a decimal long. For example, "12345"
     * works, but "abc" makes Long.parseLong throw NumberFormatException straight out of
     * requestBid, because that path has no try block. In both cases the listener is called later,
     * not before this method returns.
     */
    public final void requestBid(final String sdkToken, final String posId, String extra, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        if (AdConfigManager.getInstance().getBidEnabled()) {
            sendJsonRequest(sdkToken, posId, AdConfigManager.getInstance().getKsMediaId(), extra, listener);
        } else {
            sendProtobufRequest(sdkToken, posId, listener);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void sendProtobufRequest(final String sdkToken, final String posId, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        // The Req carries the token and exactly one AdImpInfo. The token goes through
        // ProtobufUtils.toNonNullString because protobuf string setters reject null.
        ProtobufNetRequest request = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(sdkToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.lookup(""), StringDecoder.lookup("")))
                .Method(Request.Method.POST)
                .Success(resp -> {
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.lookup("");
                        String str = StringDecoder.lookup("") + JsonFormat.printToString(resp);
                    }
                    // On success the decoded Resp is passed on unchanged. No fields are remapped
                    // here, unlike the JSON path.
                    listener.onSuccess(resp);

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                })
                .Fail(e -> {
                    // The exception message may be null, so listeners must accept a null reason.
                    listener.onFail(e.getMessage());
                    for (int i = 0; i < 10; i++) {
                    }
                })
                .build();
        // Only starts the request; the Success or Fail lambda runs once the reply arrives.
        request.request();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the JSON body by hand and converts the reply into the same Resp shape the protobuf
     * path returns, so listeners need not know which transport ran.
     */
    private final void sendJsonRequest(final String sdkToken, final String posId, final String mediaId, String extra, final ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        String url = StringDecoder.lookup("");
        // Any failure while building the body or the request, such as a JSONException from put, is
        // reported through onFail synchronously, before anything is queued.
        try {
            JSONObject postDataParamsObject = new JSONObject();
            // With org.json, put with a null value removes the key, so a null mediaId, extra or
            // sdkToken is left out of the body rather than sent as null.
            postDataParamsObject.put(StringDecoder.lookup(""), mediaId);
            postDataParamsObject.put(StringDecoder.lookup(""), extra);
            postDataParamsObject.put(StringDecoder.lookup(""), sdkToken);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // posId is sent here as the string given, with no parsing, unlike the protobuf path.
            jsonObject.put(StringDecoder.lookup(""), posId);
            jsonObject.put(StringDecoder.lookup(""), 1);
            // The array always holds this single object, at index 0.
            jsonArray.put(0, jsonObject);
            postDataParamsObject.put(StringDecoder.lookup(""), jsonArray);

            // 拼接请求日志文本
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            String str2 = StringDecoder.lookup("") + url;
            StringDecoder.lookup("");
            String str3 = StringDecoder.lookup("") + postDataParamsObject.toString();
            StringDecoder.lookup("");
            StringDecoder.lookup("");

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, postDataParamsObject, response -> {
                // 拼接响应日志文本
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                String str21 = StringDecoder.lookup("") + url;
                StringDecoder.lookup("");
                String str31 = StringDecoder.lookup("") + response.toString();
                StringDecoder.lookup("");
                StringDecoder.lookup("");

                try {
                    // Missing numeric fields fall back to -1 and missing strings to "". A reply
                    // with no bid array still succeeds, with result -1 and llsid -1.
                    long result = response.optLong(StringDecoder.lookup(""), -1L);
                    String errorMsg = response.optString(StringDecoder.lookup(""), "");
                    long llsid = response.optLong(StringDecoder.lookup(""), -1L);
                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder adInfo = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                            .setResult(result)
                            .setErrorMsg(errorMsg)
                            .setLlsid(llsid)
                            .setEgid(response.optString(StringDecoder.lookup(""), ""))
                            .setCookie(response.optString(StringDecoder.lookup(""), ""))
                            .setImpAdInfo(response.optString(StringDecoder.lookup(""), ""))
                            .setExtra(response.optString(StringDecoder.lookup(""), ""));
                    // An absent or empty array adds no bids. Entries that are not JSON objects are
                    // skipped, so the bid count can be smaller than the array length.
                    JSONArray adBids = response.optJSONArray(StringDecoder.lookup(""));
                    if (adBids != null && adBids.length() > 0) {
                        for (int i = 0; i < adBids.length(); i++) {
                            JSONObject optJSONObject = adBids.optJSONObject(i);
                            if (optJSONObject != null) {
                                // Per-bid defaults are creativeId -1 and both ecpm values 0. A bid
                                // with no price fields therefore reads as zero, not as missing.
                                KuaiShouS2SBiddingBean.AdBids bidObject = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                        .setCreativeId(optJSONObject.optLong(StringDecoder.lookup(""), -1L))
                                        .setEcpm(optJSONObject.optLong(StringDecoder.lookup(""), 0L))
                                        .setBidEcpm(optJSONObject.optLong(StringDecoder.lookup(""), 0L))
                                        .setWinNoticeUrl(optJSONObject.optString(StringDecoder.lookup(""), ""))
                                        .setLossNoticeUrl(optJSONObject.optString(StringDecoder.lookup(""), "")).build();
                                adInfo.addAdBids(bidObject);
                            }
                        }
                    }
                    // The request id is llsid written in decimal. For example, llsid 987 gives
                    // "987", and a missing llsid gives "-1".
                    KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                            .setRequestId("" + llsid)
                            .setKsOriginResponse(adInfo.build())
                            .build();
                    // onSuccess sits inside the try, so an exception thrown by the listener itself
                    // reaches the catch and triggers onFail after onSuccess.
                    listener.onSuccess(resp);
                } catch (Exception e) {
                    listener.onFail(e.getMessage());
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }, error -> {
                // A non-null error replaces the default message with getMessage(), which itself
                // can be null.
                String message = StringDecoder.lookup("");
                if (error != null) {
                    message = error.getMessage();
                }
                // 拼接错误日志文本
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                String str212 = StringDecoder.lookup("") + url;
                StringDecoder.lookup("");
                String str312 = StringDecoder.lookup("") + message;
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                // Volley errors reach the caller only through this call; nothing is retried.
                listener.onFail(message);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
            // Queues the request on the shared queue for the application context. The response or
            // error lambda runs when Volley delivers the reply.
            NetWorker.getRequestQueue(AdSdkManager.getApplication()).add(objectRequest);
        } catch (Exception e) {
            listener.onFail(e.getMessage());
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
