/*
 * Posts a device report as JSON through the request builder inherited from BaseNetController,
 * using one shared, lazily created controller. submitJson gets its address from getUrl, which
 * joins the commerce host with the key from getFunName. It then fills a JSONObject with the given
 * url, the imei if present, and the device sign, and fires the request. Outcomes reach only the
 * Success and Fail callbacks, so nothing is returned to the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class JsonNetController extends BaseNetController {

    /**
     * The holder class loads only on first use, so the JVM creates the instance once, lazily, with
     * no explicit locking.
     */
    private static class InstanceHolder {
        private static final JsonNetController instance = new JsonNetController();
    }

    protected JsonNetController() {
        super(AdSdkManager.getApplication());
    }

    public static JsonNetController getInstance() {
        JsonNetController instance = InstanceHolder.instance;
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        // The print needs an empty brand and a clock below the SDK level, which is a two-digit
        // number, while real clocks read trillions of milliseconds.
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return funName;
    }

    @Override
    protected String getUrl(String isNew) {
        // isNew is passed straight through to NetSeverUtils.getUrl alongside the host and function
        // name.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), isNew);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    public void submitJson(String url1, String imei, String deviceSign) {
        String url = getUrl(StringDecoder.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.lookup(""), url1);
            // TextUtils.isEmpty treats null as empty, so a missing imei leaves its key out
            // entirely rather than sending a blank value.
            if (!TextUtils.isEmpty(imei)) {
                jsonObject.put(StringDecoder.lookup(""), imei);
            }
            jsonObject.put(StringDecoder.lookup(""), deviceSign);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    })
                    .Fail(error -> {
                        StringDecoder.lookup("");
                        String message = StringDecoder.lookup("") + error.getMessage();
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                    })
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }
}
