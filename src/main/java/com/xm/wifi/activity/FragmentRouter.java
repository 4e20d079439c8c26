/*
 * Turns a URL into a fragment instance through ARouter, using a static table that maps a URL's
 * path to a route. resolveFragment rejects empty input, passes some URLs to ARouter unchanged,
 * then tests substrings in a fixed order before falling back to the route mapped from the path.
 * isMappedPath checks the same table for a URL. The table is filled once when the class loads and
 * is shared by both methods.
 */
package com.xm.wifi.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;
import com.xm.wifi.fragment.AbstractFragment;

import java.util.HashMap;

public class FragmentRouter {

    /**
     * Public and mutable, so any change to it affects both resolveFragment and isMappedPath; a
     * repeated key overwrites the earlier value.
     */
    public static HashMap<String, String> routeMap = new HashMap<>();

    static {
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        routeMap.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
    }

    /**
     * Returns null for a null or empty url, otherwise the result of ARouter navigation cast to
     * AbstractFragment; the first matching check wins.
     */
    public static AbstractFragment resolveFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // This check ignores case, and the raw url goes to ARouter without using the table.
        if (url.toLowerCase().contains(StringDecoder.lookup(""))) {
            return (AbstractFragment) ARouter.getInstance().build(url).navigation();
        }
        String path = parsePath(url);
        // This is null when the path has no entry, and only the last two branches use it.
        String virtualPath = routeMap.get(path);
        // These two branches build a fixed route whatever the path is.
        if (url.contains(StringDecoder.lookup(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.lookup(""))
                    .navigation();
        }
        if (url.contains(StringDecoder.lookup(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.lookup(""))
                    .navigation();
        }
        // Builds the same mapped route as the fallback but adds a boolean extra set to true.
        if (url.contains(StringDecoder.lookup(""))) {
            return (AbstractFragment) ARouter.getInstance().build(virtualPath)
                    .withBoolean(StringDecoder.lookup(""), true).navigation();
        }
        return (AbstractFragment) ARouter.getInstance().build(virtualPath).navigation();

    }

    /**
     * getPath returns null for URIs with no path, and the table lookup then gives null.
     */
    private static String parsePath(String url) {
        return Uri.parse(url).getPath();
    }

    /**
     * The key is normally the URL's path, but two substring cases swap in a fixed key before the
     * lookup.
     */
    public static boolean isMappedPath(String url) {
        String key = Uri.parse(url).getPath();
        if (url.contains(StringDecoder.lookup(""))) {
            key = StringDecoder.lookup("");
        } else if (url.contains(StringDecoder.lookup(""))) {
            key = StringDecoder.lookup("");
        }
        return routeMap.containsKey(key);

    }
}
