/*
 * Classifies the app's distribution channel from AdSdkManager.getChannel() against channel ids in
 * the scene params or fixed encoded ids. Each check calls equals on the channel string, so a null
 * channel throws.
 */
package com.xm.ark.privacyAgreement;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdSdkManager;

public class ChannelUtils {

    public static boolean isXiaomiChannel() {
        String channel = AdSdkManager.getChannel();
        if (channel.equals(AdSdkManager.getSceneParams().getXiaomiChannel())) {
            return true;
        }
        return false;
    }

    public static boolean isSpecialChannel() {
        String channel = AdSdkManager.getChannel();
        if (channel.equals(StringDecoder.lookup("GwU="))) {
            return true;
        }
        return false;
    }

    public static class ChannelCheck {

        public static boolean isExcludedChannel() {
            String channel = AdSdkManager.getChannel();
            SceneAdParams sceneParams = AdSdkManager.getSceneParams();
            // True for the configured Xiaomi channel or for one fixed encoded id.
            if (channel.equals(sceneParams.getXiaomiChannel()) || channel.equals(StringDecoder.lookup("GwI="))) {
                return true;
            }
            return false;
        }

        public static boolean alwaysAllowed() {
            return true;
        }

        public static boolean isInBlockedRange() {
            String channel = AdSdkManager.getChannel();
            AdSdkManager.getSceneParams();
            int channelInt = 0;
            // A channel that is not an integer keeps channelInt at 0, which lies outside 61 to 72,
            // so such channels return true.
            try {
                channelInt = Integer.parseInt(channel);
            } catch (Exception e) {
            }
            // The Xiaomi check comes first, so a Xiaomi channel id such as "65" still returns true
            // even though it falls inside the numeric range.
            if (ChannelUtils.isXiaomiChannel()) {
                return true;
            }
            // numeric channels 61 to 72 give false
            return !(channelInt >= 61 && channelInt <= 72);
        }

        public static boolean isYingyongbaoOrXiaomi() {
            String channel = AdSdkManager.getChannel();
            SceneAdParams sceneParams = AdSdkManager.getSceneParams();
            // True for either the Yingyongbao or the Xiaomi channel id from the scene params.
            if (channel.equals(sceneParams.getYingyongbaoChannel()) || channel.equals(sceneParams.getXiaomiChannel())) {
                return true;
            }
            return false;
        }

    }


}
