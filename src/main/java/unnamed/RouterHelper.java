/*
 * Turns URIs into in-app navigation. navigate copies each query parameter onto an ARouter postcard
 * for a fixed route, then may tag the postcard with a location permission type before navigating.
 * handleUri instead builds JSON launch requests from three query parameters and hands them to
 * LaunchReflector for the top activity, adding a second launch when a url parameter is present.
 * open parses a string and delegates to handleUri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.wifi.web.data.WebPermissionType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class RouterHelper {

    /**
     * Permission-type values for which applyPermissionType adds the location flag; the static
     * block fills it once.
     */
    private static final Set<String> allowedKeys = new HashSet<>();
    static {
        allowedKeys.add(StringDecoder.lookup(""));
        allowedKeys.add(StringDecoder.lookup(""));
    }

    public static void navigate(Uri path, Context context, NavigationCallback callback) {
        Map<String, String> parametersMap = TextUtils.splitQueryParameters(path);
        Postcard navigation = ARouter.getInstance().build(StringDecoder.lookup(""))
            .withString(StringDecoder.lookup(""), StringDecoder.lookup(""));
        if (parametersMap.size() > 0) {
            Set<String> keySet = parametersMap.keySet();
            for (String key : keySet) {
                String value = parametersMap.get(key);
                // Each value is lowercased before the check, so case does not matter. A value
                // matching either word goes through Boolean.parseBoolean, which gives true only
                // for "true" in any case; all other values stay strings.
                if (!value.toLowerCase().equals(StringDecoder.lookup("")) && !value.toLowerCase().equals(StringDecoder.lookup(""))) {
                    navigation.withString(key, value);
                } else {
                    navigation.withBoolean(key, Boolean.parseBoolean(value));
                }
            }
        }
        // This runs after the query parameters are copied, so a permission type given in the query
        // is already in the extras it reads.
        applyPermissionType(navigation);
        navigation.navigation(context, callback);
    }

    public static void open(String openUri) {
        handleUri(Uri.parse(openUri));
    }

    private static Postcard applyPermissionType(Postcard postcard) {
        String permissionType = postcard.getExtras().getString(StringDecoder.lookup(""));
        // isEmpty rejects both a missing extra and an empty string before the set lookup.
        if (!android.text.TextUtils.isEmpty(permissionType) && allowedKeys.contains(permissionType)) {
            postcard.withSerializable(StringDecoder.lookup(""), WebPermissionType.LOCATION);
        }
        return postcard;
    }

    public static void handleUri(Uri uri) {
        Map<String, String> parametersMap = TextUtils.splitQueryParameters(uri);
        JSONObject retJson = new JSONObject();
        String url = parametersMap.get(StringDecoder.lookup(""));
        String launchCode = parametersMap.get(StringDecoder.lookup(""));
        String paramsJson = parametersMap.get(StringDecoder.lookup(""));
        retJson.put(StringDecoder.lookup(""), launchCode);
        if (!android.text.TextUtils.isEmpty(paramsJson)) {
            retJson.put(StringDecoder.lookup(""), JSON.parseObject(paramsJson));
        }
        // This launch runs whether or not a url parameter is present.
        LaunchReflector.launchFromJson(ActivityUtils.getTopActivity(), retJson.toString());
        if (!android.text.TextUtils.isEmpty(url)) {
            // This uses org.json, whose put declares JSONException, hence the catch below.
            org.json.JSONObject paramJson = new org.json.JSONObject();
            try {
                paramJson.put(StringDecoder.lookup(""), url);
                org.json.JSONObject launchJson = new org.json.JSONObject();
                launchJson.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                launchJson.put(StringDecoder.lookup(""), paramJson);
                LaunchReflector.launchFromJson(ActivityUtils.getTopActivity(), launchJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes a null context to the full overload.
     */
    public static void navigate(Uri path, NavigationCallback callback) {
        navigate(path, null, callback);
    }
}
