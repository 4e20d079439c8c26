/*
 * Holds a device activation result as public mutable fields on top of RequestResult; nothing here
 * fills or checks them.
 */
package unnamed;

import java.util.List;

/**
 * 设备激活结果
 */
public class ActivateInfo extends RequestResult {

    public int resultCode;
    public String activateId;
    public String brandName;
    public String targetFlag;
    public boolean privacyFlag;
    public String appId;
    public String userId;
    public String secureToken;
    public String deviceCode;
    public boolean debugMode;
    public boolean sdkEnabled;
    public long timestamp;
    public boolean activeFlag;
    public String channelName;
    public List<String> activateTags;
    public List<String> allowedCodes;
    public MetaConfig metaConfig;
    public boolean needStop;
    public boolean needLogin;
    public boolean needAuth;
    /**
     * Boxed, unlike the primitive fields, so an absent value can stay null instead of reading as
     * 0.
     */
    public Long delay;
    public boolean auditStatus;
    public String message;
    public String activateValue;
}
