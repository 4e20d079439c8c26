/*
 * Builds a server-to-server bid request describing this app, the screen, the network and the
 * device identifiers, sends it to an ad bidding server and hands the parsed GDTS2SBiddingBean.Resp
 * to an ICommonRequestListener. Callers reach it only through requestBid on the shared instance,
 * which chooses a path using AdConfigManager's bid flag. One path builds a protobuf
 * GDTS2SBiddingBean.Req and posts it through ProtobufNetRequest. The other fills a BidRequestBody,
 * serializes it to JSON, posts it with Volley and rebuilds the same Resp type field by field from
 * the JSON reply. Every outcome reaches the listener through exactly one onSuccess or onFail call.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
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
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBiddingController extends BaseNetController {
    /**
     * The constructor is private, so the holder below creates the only instance, bound to the
     * SDK's application context. BaseNetController keeps that context as mContext, which the
     * protobuf path uses.
     */
    private GdtBiddingController() {
        super(AdSdkManager.getApplication());
    }

    /**
     * The JVM creates instance lazily and thread-safely the first time getInstance touches this
     * holder class, so no locking is needed.
     */
    private static class InstanceHolder {
        private static final GdtBiddingController instance = new GdtBiddingController();
    }

    /**
     * Each call returns the same controller, so all bid requests share one BaseNetController
     * setup.
     */
    public static GdtBiddingController getInstance() {
        GdtBiddingController instance = InstanceHolder.instance;
        for (int i = 0; i < 10; i++) {}
        return instance;
    }

    @Override
    protected String getFunName() {
        for (int i = 0; i < 10; i++) {}
        return null;
    }

    /**
     * Sends the protobuf bid request; the result comes back later, on ProtobufNetRequest's
     * callbacks, not as a return value. Each string taken from the app, the device or a caller
     * argument goes through ProtobufUtils.toNonNullString, because protobuf builder setters throw
     * on null. With a null userName, for example, buyerId is set from that helper's result and no
     * exception is thrown.
     */
    private void sendProtobufBidRequest(String adspotId, String userId, String userName,
                                        ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // Maps the network type to a numeric connection code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G
        // 6. Any other type, including no network, leaves the value at 0. The JSON path repeats
        // this mapping, so a change here must be made there too.
        int connectionType = 0;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }

        // The userName argument becomes the buyer id. Through requestBid this is requestBid's
        // userId, the same value the JSON path puts in ext.buyerId.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtobufUtils.toNonNullString(userName))
                .build();
        // The adspotId argument becomes the app id, next to this app's package name and display
        // label. Through requestBid it receives requestBid's first argument.
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder().setId(ProtobufUtils.toNonNullString(adspotId))
                .setBundle(ProtobufUtils.toNonNullString(AppUtils.getAppPackageName()))
                .setName(ProtobufUtils.toNonNullString(AppUtils.getAppName())).build();
        // One impression: its tag id is the userId argument, and its video size is the app's
        // usable screen area in pixels.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(ProtobufUtils.toNonNullString(userId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        GDTS2SBiddingBean.Geo geo = GDTS2SBiddingBean.Geo.newBuilder()
                .setCountry(StringDecoder.decode(""))
                .build();
        // The OAID from the SDK's MDID info and the Android ID travel in the device extension.
        GDTS2SBiddingBean.DeviceExt deviceExt = GDTS2SBiddingBean.DeviceExt.newBuilder()
                .setOaid(ProtobufUtils.toNonNullString(AdSdkManager.getMdidInfo().getOaid()))
                .setAndroidId(ProtobufUtils.toNonNullString(NetSeverUtils.getAndroidId(AdSdkManager.getApplication())))
                .build();

        // The height is the full physical screen height, while the width is the app-area width, so
        // h and w can come from different measurements. Here ifa carries the raw IMEI.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtobufUtils.toNonNullString(Machine.getUserAgentWeb()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(ProtobufUtils.toNonNullString(Machine.getIMEI(AdSdkManager.getApplication())))
                .setMake(ProtobufUtils.toNonNullString(Build.MANUFACTURER))
                .setModel(ProtobufUtils.toNonNullString(Build.MODEL))
                .setOsv(ProtobufUtils.toNonNullString(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(geo)
                .setExt(deviceExt)
                .build();
        // The request holds exactly one impression, added with addImp.
        GDTS2SBiddingBean.Req requestbidding = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();

        // The default Resp instance tells ProtobufNetRequest which message type to parse the reply
        // into. The URL is built from NetSeverUtils' third host plus two path parts, and the
        // request is sent as a POST.
        ProtobufNetRequest.<GDTS2SBiddingBean.Resp>requestBuilder(mContext,
                GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(requestbidding)
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(Request.Method.POST)
                .Success(bid -> {
                    StringDecoder.decode("");
                    String requestStr =
                            StringDecoder.decode("") + JsonFormat.printToString(bid);
                    listener.onSuccess(bid);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                })
                .Fail(bid -> {
                    // A transport or parse failure reaches the caller only as its message text,
                    // which may be null.
                    listener.onFail(bid.getMessage());
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The JSON path: it fills plain BidRequestBody objects and converts the reply by hand into a
     * GDTS2SBiddingBean.Resp, so callers get the same type from either path. Values are assigned
     * as they come, nulls included, without the non-null conversion the protobuf path uses.
     */
    private void sendJsonBidRequest(String appId, String userName, String userId, String userIp,
                                    ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {

        // The request id and the impression id each come from a separate
        // AdStatisticsReporter.getRequestId() call.
        BidRequestBody requestBody = new BidRequestBody();
        requestBody.requestId = AdStatisticsReporter.getRequestId();


        BidRequestBody.Imp imp = new BidRequestBody.Imp();
        imp.id = AdStatisticsReporter.getRequestId();
        imp.bidFloorCur = StringDecoder.decode("");

        BidRequestBody.Imp.Video video = new BidRequestBody.Imp.Video();
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        imp.video = video;

        // userName fills the impression tag id. Through requestBid this is requestBid's adspotId,
        // the same value the protobuf path puts in tagid.
        imp.tagId = userName;

        List<BidRequestBody.Imp> imps = new ArrayList<>();
        imps.add(imp);
        requestBody.imps = imps;

        BidRequestBody.App app = new BidRequestBody.App();
        app.id = appId;

        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        requestBody.app = app;


        BidRequestBody.Device device = new BidRequestBody.Device();
        device.ua = Machine.getUserAgentWeb();
        // As in the protobuf path, the height is the full screen height and the width is the
        // app-area width. The bid parser below falls back to these two numbers.
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();

        int connectionType = 0;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        int counter = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }
        device.connectionType = connectionType;
        device.imei = Machine.getIMEI(AdSdkManager.getApplication());
        // Here ifa is the MD5 of the IMEI, while the imei field keeps the raw value.
        device.ifa = Md5Utils.MD5Encode(device.imei);
        device.ip = userIp;

        BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;

        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");

        BidRequestBody.Device.DeviceExt deviceExt = new BidRequestBody.Device.DeviceExt();
        deviceExt.oaid = AdSdkManager.getMdidInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(AdSdkManager.getApplication());
        device.ext = deviceExt;

        requestBody.device = device;

        BidRequestBody.Ext ext = new BidRequestBody.Ext();
        // userId becomes the buyer id, matching what the protobuf path sends.
        ext.buyerId = userId;
        requestBody.ext = ext;

        String url = StringDecoder.decode("");
        try {
            // fastjson first turns the object tree into a JSON string, and org.json then parses it
            // into the JSONObject that Volley needs. A failure in either step drops to the outer
            // catch and ends in onFail.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(requestBody));
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String requestUrlLog = StringDecoder.decode("") + url;
            StringDecoder.decode("");
            String requestBodyStr =
                    StringDecoder.decode("") + jsonObject.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Volley posts the JSON and calls back once, with either the success lambda or the
            // error lambda.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response1 -> {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String responseUrl = StringDecoder.decode("") + url;
                StringDecoder.decode("");
                String responseBody = StringDecoder.decode("") + response1.toString();
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    // Top-level response fields are read with optString and default to empty text,
                    // so missing keys never throw.
                    GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                            .setId(response1.optString(StringDecoder.decode(""), ""))
                            .setBidid(response1.optString(StringDecoder.decode(""), ""))
                            .setCur(response1.optString(StringDecoder.decode(""), ""))
                            .setToken(response1.optString(StringDecoder.decode(""), ""))
                            .setNbr(response1.optString(StringDecoder.decode(""), ""));

                    // A missing or empty seat list still ends in onSuccess, with a Resp that has
                    // no seats. Null entries in either array are skipped.
                    JSONArray seatbid = response1.optJSONArray(StringDecoder.decode(""));
                    if (seatbid != null && seatbid.length() > 0) {
                        for (int i = 0; i < seatbid.length(); i++) {
                            JSONObject item = seatbid.optJSONObject(i);
                            if (item != null) {
                                GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                        .setSeat(item.optString(StringDecoder.decode(""), ""));
                                JSONArray bid = item.optJSONArray(StringDecoder.decode(""));
                                if (bid != null && bid.length() > 0) {
                                    for (int j = 0; j < bid.length(); j++) {
                                        JSONObject childItem = bid.optJSONObject(j);
                                        if (childItem != null) {
                                            // The price is parsed with Double.parseDouble, so a
                                            // non-numeric or absent price throws. The catch below
                                            // then reports the whole response as a failure, not
                                            // just that bid. A bid without its own height or width
                                            // takes the device height or width from the request.
                                            GDTS2SBiddingBean.Bid build = GDTS2SBiddingBean.Bid.newBuilder()
                                                    .setPrice(Double.parseDouble(childItem.optString(StringDecoder.decode(""),
                                                            StringDecoder.decode(""))))
                                                    .setLurl(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setNurl(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setId(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setImpid(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setCid(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setCrid(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setBundle(childItem.optString(StringDecoder.decode(""), ""))
                                                    .setH(childItem.optInt(StringDecoder.decode(""), requestBody.device.h))
                                                    .setW(childItem.optInt(StringDecoder.decode(""), requestBody.device.w))
                                                    .build();
                                            seatBidBuilder.addBid(build);
                                        }
                                    }
                                }
                                // Each non-null seat is added even if its bid list is missing or
                                // empty.
                                builder.addSeatbid(seatBidBuilder.build());
                            }
                        }
                    }
                    listener.onSuccess(builder.build());
                } catch (Exception e) {
                    // Any parse exception, such as a bad price, replaces onSuccess with onFail, so
                    // the listener hears once either way.
                    listener.onFail(e.getMessage());
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }, error -> {
                // The decoded default message is kept only when Volley passes a null error.
                // Otherwise the error's own message, which may itself be null, is sent.
                String responseMsg = StringDecoder.decode("");
                if (error != null) {
                    responseMsg = error.getMessage();
                }
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String errorUrl = StringDecoder.decode("") + url;
                StringDecoder.decode("");
                String errorMessage = StringDecoder.decode("") + responseMsg;
                StringDecoder.decode("");
                StringDecoder.decode("");
                listener.onFail(responseMsg);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
            // The request joins the application-wide queue from NetWorker, and this method returns
            // before any reply arrives.
            NetWorker.getRequestQueue(AdSdkManager.getApplication())
                    .add(jsonObjectRequest);
        } catch (Exception e) {
            // Catches setup failures, mainly JSON conversion, before anything has been queued.
            listener.onFail(e.getMessage());
        }
        for (; counter < 10; counter++) {}
    }


    /**
     * Arguments are passed on by position, not by name. In both paths the first argument becomes
     * the app id, adspotId the impression tag id and userId the buyer id. userIp is sent only on
     * the JSON path.
     */
    public void requestBid(String adClass, String adspotId, String userId, String userIp,
                           ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // When AdConfigManager's bid flag is true the JSON path runs; otherwise the protobuf path
        // runs. The flag is read again on every call.
        boolean isJsonBidding = AdConfigManager.getInstance().getBidEnabled();
        if (isJsonBidding) {
            sendJsonBidRequest(adClass, adspotId, userId, userIp, listener);
        } else {
            sendProtobufBidRequest(adClass, adspotId, userId, listener);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
