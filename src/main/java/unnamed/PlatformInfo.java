package unnamed;

import com.telravik.tool.utils.PrefsUtils;
import com.xm.ark.adcore.core.AdSdkManager;

/**
 * What the start learns about this install and keeps: consent, the activation the server hands out
 * (its id, brand and target flag), login and the server's privacy and support flags.
 */
public class PlatformInfo {
    private static final String KEY_AGREED = "platform_agreed";
    private static final String KEY_PRIVACY_SHOWN = "platform_privacy_shown";
    private static final String KEY_ACTIVATE_ID = "platform_activate_id";
    private static final String KEY_BRAND = "platform_brand";
    private static final String KEY_TARGET = "platform_target";
    private static final String KEY_LOGGED_IN = "platform_logged_in";
    private static final String KEY_PRIVACY_ACCEPTED = "platform_privacy_accepted";
    private static final String KEY_SUPPORTED = "platform_supported";

    public static boolean isAgreed() {
        return PrefsUtils.getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        PrefsUtils.putBoolean(KEY_AGREED, agreed);
    }

    public static boolean isPrivacyShown() {
        return PrefsUtils.getBoolean(KEY_PRIVACY_SHOWN, false);
    }

    public static void setPrivacyShown(boolean shown) {
        PrefsUtils.putBoolean(KEY_PRIVACY_SHOWN, shown);
    }

    /** The id the server activated this device under; empty until then, and after consent is refused. */
    public static String getDeviceId() {
        return PrefsUtils.getString(KEY_ACTIVATE_ID);
    }

    public static void setActivateId(String activateId) {
        PrefsUtils.putString(KEY_ACTIVATE_ID, activateId);
    }

    public static void setBrandName(String brandName) {
        PrefsUtils.putString(KEY_BRAND, brandName);
    }

    /** The brand the activation named, reported with the statistics. */
    public static String getPlatform() {
        return PrefsUtils.getString(KEY_BRAND);
    }

    public static void setTargetFlag(String targetFlag) {
        PrefsUtils.putString(KEY_TARGET, targetFlag);
    }

    public static String getPlatformId() {
        return PrefsUtils.getString(KEY_TARGET);
    }

    public static boolean isLoggedIn() {
        return PrefsUtils.getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        PrefsUtils.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    /** The server's privacy flag (fetchSettings): set, the app runs restricted. */
    public static void setPrivacyAccepted(boolean accepted) {
        PrefsUtils.putBoolean(KEY_PRIVACY_ACCEPTED, accepted);
    }

    public static boolean isRestricted() {
        return PrefsUtils.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    /** Nothing in the program grants a VIP state. */
    public static boolean isVip() {
        return false;
    }

    public static boolean isSupported() {
        return PrefsUtils.getBoolean(KEY_SUPPORTED, true);
    }

    public static void setSupported(boolean supported) {
        PrefsUtils.putBoolean(KEY_SUPPORTED, supported);
    }

    public static String getChannel() {
        return AdSdkManager.getChannel();
    }
}
