/*
 * Keeps one bid record per ad position type, persists all records as JSON in MMKV, and turns a
 * live record into a parameter map for a Baidu bid report. notifyLoaded stores or replaces a
 * record, notifyShowed marks the matching record as shown, and getBaiduParams reads it back,
 * dropping it once it is older than a day. The records live in one concurrent map that the
 * singleton constructor fills from storage. Every change rewrites the whole map on a global worker
 * thread.
 */
package com.xm.ark.adcore.core.managers;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * description ：聚合广告竞价信息管理器
 */
public class BidRecordManager {

    private static final String prefix = StringDecoder.lookup("");

    private static final String suffix = StringDecoder.lookup("");

    private static final String storageKey = StringDecoder.lookup("");

    /**
     * Keyed by adPosType. The concurrent map lets callers change entries while save serializes it
     * on the worker thread.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    private final MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));

    public static BidRecordManager getInstance() {
        return InstanceHolder.instance;
    }

    private BidRecordManager() {
        load();
    }

    /**
     * Writes the full map each time, so the last save to finish decides what is stored.
     */
    private void save() {
        String json = JSON.toJSONString(bidRecords);
        mmkv.encode(storageKey, json);
    }

    private void saveAsync() {
        ThreadUtils.runInGlobalWorkThread(this::save);
    }

    // Records older than one day are considered stale
    private boolean isExpired(BidRecordBean bidRecordBean) {
        // 24*60*60*1000 = 86,400,000 ms, which fits in an int. requestTime comes from the caller,
        // so a record stamped 25 hours ago counts as expired.
        return System.currentTimeMillis() - bidRecordBean.requestTime>24*60*60*1000;
    }

    private void load(){
        // A missing key returns the empty default, and parsing is skipped.
        String json = mmkv.decodeString(storageKey, "");
        if (!TextUtils.isEmpty(json)) {
            Map<Integer, BidRecordBean> map = JSON.parseObject(json, new TypeReference<Map<Integer, BidRecordBean>>() {

            });
            // putAll merges parsed entries into the map; it does not replace the map.
            if (null != map && !map.isEmpty()) {
                bidRecords.putAll(map);
            }
        }
    }

    /**
     * Returns null when pos has no record or the record is expired. As a side effect, an expired
     * record is removed and a save is queued.
     */
    public ArrayMap<String, String> getBaiduParams(int pos, boolean isLoss) {
        ArrayMap<String, String> params = null;
        BidRecordBean bidRecordBean = bidRecords.get(pos);
        if (bidRecordBean != null) {
            if(!isExpired(bidRecordBean)) {
                params = new ArrayMap<>();
                if (StringDecoder.lookup("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                } else if (StringDecoder.lookup("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                } else if (StringDecoder.lookup("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                } else if (StringDecoder.lookup("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                } else {
                    params.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                }
                // Price is (ecpm + loss price) * 100, truncated to int. For example, ecpm 12.345
                // with loss price 0.5 gives 1284.5, which becomes 1284.
                params.put(StringDecoder.lookup(""), String.valueOf(((int) ((bidRecordBean.ecpm + AdConfigManager.getInstance().getLossPrice().doubleValue())*100))));
                // The isLoss and isShowed flags each choose one of two fixed values.
                params.put(StringDecoder.lookup(""), isLoss ? StringDecoder.lookup(""):StringDecoder.lookup(""));
                params.put(StringDecoder.lookup(""), bidRecordBean.isShowed ? StringDecoder.lookup(""):StringDecoder.lookup(""));
            }else {
                bidRecords.remove(pos);
                saveAsync();
            }
        }
        return params;
    }

    public void notifyLoaded(
            boolean success,
            String sessionId,
            String sourceSessionId,
            String adPosId,
            String adPositionId,
            final int adPosType,
            double ecpm,
            String sourceType,
            boolean isShowed,
            long requestTime) {
        // A null sourceSessionId or adPositionId means nothing is recorded. sessionId must be
        // non-null whenever a live record exists, because equals is called on it.
        if (sourceSessionId == null || adPositionId == null) {
            return;
        }
        BidRecordBean bidRecordBean = bidRecords.get(adPosType);
        // Within the same session, only a strictly higher ecpm replaces the record. With a stored
        // 10, a new 12 replaces it, while 10 or 8 leaves it unchanged.
        if(bidRecordBean==null || isExpired(bidRecordBean) || !sessionId.equals(bidRecordBean.sessionId) || bidRecordBean.ecpm < ecpm) {
            bidRecords.put(adPosType, new BidRecordBean(
                    sessionId,
                    sourceSessionId,
                    adPosId,
                    adPositionId,
                    adPosType,
                    ecpm,
                    sourceType,
                    isShowed,
                    requestTime));
            saveAsync();
        }
    }

    /**
     * The record is flagged only when sourceSessionId matches the stored one. It is changed in
     * place, so getBaiduParams sees the flag at once.
     */
    public void notifyShowed(String sessionId, String sourceSessionId, int pos) {
        BidRecordBean bidRecordBean = bidRecords.get(pos);
        if (bidRecordBean != null) {
            if (sourceSessionId != null && sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
                bidRecordBean.isShowed = true;
                saveAsync();
            }
        }
    }

    @Keep
    private static class BidRecordBean{
        public String sessionId;
        public String sourceSessionId;
        public String adPosId;
        public String adPositionId;
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public boolean isShowed;
        public long requestTime;

        /**
         * fastjson uses this no-argument constructor when load parses stored JSON.
         */
        public BidRecordBean() {
        }

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }
    }

    /**
     * The holder class creates the instance, and so calls load, on the first getInstance call;
     * class initialization makes this happen once.
     */
    private static final class InstanceHolder {
        private static final BidRecordManager instance = new BidRecordManager();
    }

}
