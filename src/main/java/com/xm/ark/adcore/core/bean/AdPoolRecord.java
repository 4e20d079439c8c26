/*
 * Holds five mutable values (code, title, ratio, source and timestamp) with plain getters and
 * setters, and defines value equality over all five. The equals, hashCode and canEqual methods are
 * built to agree with each other. Two records are equal only when every field matches, so any
 * hash-based collection holding records must not have them changed through the setters while they
 * are stored. toString joins the same five values in a fixed order.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.calvevan.app.StringDecoder;

public class AdPoolRecord {
    /**
     * All three String fields may be null; equals and hashCode treat null as a legal value, not an
     * error.
     */
    private String code;
    private String title;
    private double ratio;
    private String source;
    private long timestamp;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdPoolRecord)) {
            return false;
        }
        AdPoolRecord other = (AdPoolRecord) o;
        // Asking the other object's canEqual about this one keeps equals symmetric when a subclass
        // overrides canEqual to refuse plain AdPoolRecord instances.
        if (!other.canEqual(this)) {
            return false;
        }
        // Double.compare is used instead of == so that two NaN ratios count as equal and 0.0 and
        // -0.0 do not, which matches the doubleToLongBits step in hashCode.
        if (Double.compare(getRatio(), other.getRatio()) != 0) {
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String thisCode = getCode();
        String otherCode = other.getCode();
        // Two null codes match, and a null code never matches a non-null one; title and source
        // below follow the same rule.
        if (thisCode == null ? otherCode != null : !thisCode.equals(otherCode)) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        String thisSource = getSource();
        String otherSource = other.getSource();
        if (thisSource == null ? otherSource != null : !thisSource.equals(otherSource)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long ratioBits = Double.doubleToLongBits(getRatio());
        long timestamp = getTimestamp();
        String code = getCode();
        // Each field is folded in with multiplier 59, and a null string contributes 43. For
        // example, with ratio 0.0, timestamp 0 and all strings null: (0+59)*59+0 = 3481,
        // 3481*59+43 = 205422, then the title step gives 12119941 and the source step gives
        // 715076562.
        int result = (((int) (ratioBits ^ ratioBits >>> 32) + 59) * 59 + (int) (timestamp >>> 32 ^ timestamp)) * 59
                + (code == null ? 43 : code.hashCode());
        String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String source = getSource();
        return result * 59 + (source != null ? source.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Concatenates code, title, ratio, source and timestamp in that order, with text from
        // StringDecoder.lookup placed before, between and after them; null strings appear as
        // "null".
        return StringDecoder.lookup("")
                + getCode()
                + StringDecoder.lookup("")
                + getTitle()
                + StringDecoder.lookup("")
                + getRatio()
                + StringDecoder.lookup("")
                + getSource()
                + StringDecoder.lookup("")
                + getTimestamp()
                + StringDecoder.lookup("");
    }

    public double getRatio() {
        double ratio = this.ratio;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ratio;
    }

    public String getTitle() {
        String title = this.title;
        for (int i = 0; i < 10; i++) {
        }
        return title;
    }

    /**
     * Subclasses that add their own state can override this so that equals rejects instances of
     * other record types.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof AdPoolRecord;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public void setTitle(String title) {
        this.title = title;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return timestamp;
    }

    public String getSource() {
        String source = this.source;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setSource(String source) {
        this.source = source;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public String getCode() {
        String code = this.code;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
