/*
 * Holds one ad statistics event as a mutable bean: event time, error code and type, status, slot
 * position, session ID, the ad bean, and cached, success and clicked flags. Setters store values
 * without checks and getters return them. Equals and hashCode compare only the first ten fields,
 * through their getters, so startTime, costTime and statsTag never affect equality or the hash. Of
 * all the fields, only cached is volatile, so a write to it is visible to other threads, while the
 * other fields carry no such guarantee.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;

import com.calvevan.app.StringDecoder;

/**
 * 广告统计
 */
public class AdStatisticsRecord {

    /**
     * 发生时间
     */
    private long eventTime;

    /**
     * Compared as a full 64-bit value in equals, while hashCode folds its upper and lower halves
     * together.
     */
    private long errorCode;

    private int status;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * May be null, in which case equals matches only another record whose ad bean is also null,
     * and hashCode adds 43 for it.
     */
    private StatisticsAdBean adBean;

    /**
     * 是否为缓存
     */
    private volatile boolean cached;

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 是否已触发点击
     */
    private boolean clicked;

    /**
     * Stored as given with no range check, then compared by value in equals and mixed into the
     * hash right after status.
     */
    private int position;
    private int errorType;

    @Override
    public boolean equals(Object o) {
        // Identity short-circuit first, then a type check that also rejects null, since instanceof
        // is false for null.
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdStatisticsRecord)) {
            return false;
        }
        AdStatisticsRecord other = (AdStatisticsRecord) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can keep equality symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Primitive fields are compared first, in the same order hashCode mixes them, and the
        // first difference ends the check.
        if (getEventTime() != other.getEventTime()) {
            return false;
        }
        if (getErrorCode() != other.getErrorCode()) {
            return false;
        }
        if (getStatus() != other.getStatus()) {
            return false;
        }
        if (getPosition() != other.getPosition()) {
            return false;
        }
        if (isCached() != other.isCached()) {
            return false;
        }
        if (isSuccess() != other.isSuccess()) {
            return false;
        }
        if (isClicked() != other.isClicked()) {
            return false;
        }
        if (getErrorType() != other.getErrorType()) {
            return false;
        }
        String s = getSessionId();
        String s1 = other.getSessionId();
        // Null-safe comparison: two null session IDs count as equal, but a null and a non-null do
        // not.
        if (s == null ? s1 != null : !s.equals(s1)) {
            return false;
        }
        StatisticsAdBean bean = getAdBean();
        StatisticsAdBean bean1 = other.getAdBean();
        if (bean == null ? bean1 != null : !bean.equals(bean1)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long l = getEventTime();
        long l1 = getErrorCode();
        // Each step multiplies by 59 and adds the next field, wrapping silently on int overflow.
        // Booleans add 79 for true and 97 for false, and the clicked ternary is written inverted
        // but gives the same mapping. A long is folded by XOR of its halves, so eventTime 1 and
        // eventTime 4294967296 both fold to 1 and yield the same first term of 60.
        int i = ((((((((int) (l ^ l >>> 32) + 59) * 59 + (int) (l1 >>> 32 ^ l1)) * 59
                + getStatus()) * 59 + getPosition()) * 59
                + (isCached() ? 79 : 97)) * 59 + (isSuccess() ? 79 : 97))
                * 59 + (!isClicked() ? 97 : 79)) * 59 + getErrorType();
        String s = getSessionId();
        // A null session ID or ad bean adds 43. Because every compared field is mutable, changing
        // one after storing the record in a hash-based collection changes its hash.
        int i1 = i * 59 + (s == null ? 43 : s.hashCode());
        StatisticsAdBean bean = getAdBean();
        return i1 * 59 + (bean != null ? bean.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Joins the strings returned by StringDecoder.decode with the field values in the order
        // eventTime, errorCode, status, position, sessionId, adBean, cached, success, clicked,
        // errorType, leaving out the timing fields and statsTag.
        return StringDecoder.decode("")
                + getEventTime()
                + StringDecoder.decode("")
                + getErrorCode()
                + StringDecoder.decode("")
                + getStatus()
                + StringDecoder.decode("")
                + getPosition()
                + StringDecoder.decode("")
                + getSessionId()
                + StringDecoder.decode("")
                + getAdBean()
                + StringDecoder.decode("")
                + isCached()
                + StringDecoder.decode("")
                + isSuccess()
                + StringDecoder.decode("")
                + isClicked()
                + StringDecoder.decode("")
                + getErrorType()
                + StringDecoder.decode("");
    }

    public int getStatus() {
        int i = status;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return i;
    }

    public long getEventTime() {
        long l = eventTime;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return l;
    }

    /**
     * Returns true for any AdStatisticsRecord, including subclass instances, and equals calls it
     * on the other object.
     */
    protected boolean canEqual(Object o) {
        boolean z = o instanceof AdStatisticsRecord;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return z;
    }

    public void setStatus(int i) {
        status = i;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Accepts null, which equals and hashCode both handle.
     */
    public void setSessionId(String s) {
        sessionId = s;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setErrorCode(long l) {
        errorCode = l;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setEventTime(long l) {
        eventTime = l;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public boolean isCached() {
        boolean z = cached;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return z;
    }

    public long getErrorCode() {
        long l = errorCode;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return l;
    }

    public int getErrorType() {
        int i = errorType;
        for (int i1 = 0; i1 < 10; i1++) {}
        return i;
    }

    public boolean isSuccess() {
        boolean z = success;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return z;
    }

    public void setCached(boolean z) {
        cached = z;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setPosition(int i) {
        position = i;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getPosition() {
        int i = position;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return i;
    }

    public void setClicked(boolean z) {
        clicked = z;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setSuccess(boolean z) {
        success = z;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isClicked() {
        boolean z = clicked;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return z;
    }

    /**
     * Accepts null, and the reference is stored as passed rather than copied.
     */
    public void setAdBean(StatisticsAdBean bean) {
        adBean = bean;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public StatisticsAdBean getAdBean() {
        StatisticsAdBean bean = adBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bean;
    }

    public String getSessionId() {
        String s = sessionId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    public void setErrorType(int i) {
        errorType = i;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Start time, cost time and stats tag sit outside equals, hashCode and toString, so records
     * that differ only in these fields are equal.
     */
    private long startTime;

    private long costTime;

    private String statsTag;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the value last passed to setStartTime.
     */
    public long getStartRequestTime() {
        return startTime;
    }

    /**
     * Stored as given, since nothing here derives it from startTime.
     */
    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setStatsTag(String statsTag) {
        this.statsTag = statsTag;
    }
}
