/*
 * Sends a protobuf bid request to a fixed path on the third configured host. It passes the decoded
 * response, or the error's message, to the listener. One lazily created instance, bound to the
 * application context, serves every caller.
 */
package unnamed;

import com.android.volley.Request;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

/**
 * Asks the app's own server for a server-to-server bid on a Pangle (CSJ) ad, as
 * KsS2sBiddingController and GdtBiddingController do for their networks.
 */
public class BidRequestHelper extends BaseNetController {

    /**
     * The holder class loads on the first getManager call, so the instance is created once and
     * lazily without locking.
     */
    private static final class InstanceHolder {
        private static final BidRequestHelper INSTANCE = new BidRequestHelper();
    }

    public static BidRequestHelper getManager() {
        return InstanceHolder.INSTANCE;
    }

    private BidRequestHelper() {
        super(AdSdkManager.getApplication());
    }

    @Override
    protected String getFunName() {
        return "/api/bidding/csj";
    }

    public void requestBid(String token, String sceneAdId, String positionId, String ip,
                           ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        // toNonNullString turns null arguments into values the protobuf setters accept, since
        // those setters reject null. On failure only the error's message text reaches the
        // listener, and it may be null.
        ProtobufNetRequest.<CSJS2SBiddingBean.Resp>requestBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(ProtobufUtils.toNonNullString(token))
                        .setSceneAdId(ProtobufUtils.toNonNullString(sceneAdId))
                        .setPositionId(ProtobufUtils.toNonNullString(positionId))
                        .setIp(ProtobufUtils.toNonNullString(ip))
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), ""))
                .Method(Request.Method.POST)
                .Success(listener::onSuccess)
                .Fail(error -> listener.onFail(error.getMessage()))
                .build()
                .request();
    }
}
