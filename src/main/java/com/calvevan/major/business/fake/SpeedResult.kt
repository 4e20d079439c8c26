/*
 * Holds upload and download speeds with their units as text; equals and hashCode use all four
 * fields, and toString joins them between StringDecoder lookups ending with a parenthesis.
 */
package com.calvevan.major.business.fake

import com.calvevan.app.StringDecoder

class SpeedResult(val uploadSpeed: String, val uploadUnit: String, val downloadSpeed: String, val downloadUnit: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeedResult) return false

        // Fields compare as strings, so "1.0" and "1" make different results.
        if (uploadSpeed != other.uploadSpeed) return false
        if (uploadUnit != other.uploadUnit) return false
        if (downloadSpeed != other.downloadSpeed) return false
        if (downloadUnit != other.downloadUnit) return false

        return true
    }

    override fun hashCode(): Int {
        // Field hashes combine with multiplier 31 in field order; hashes 1, 2, 3, 4 give
        // ((1*31+2)*31+3)*31+4 = 31810, with large values wrapping on Int overflow.
        var result = uploadSpeed.hashCode()
        result = 31 * result + uploadUnit.hashCode()
        result = 31 * result + downloadSpeed.hashCode()
        result = 31 * result + downloadUnit.hashCode()
        return result
    }

    override fun toString(): String {
        return StringDecoder.lookup("") +
                uploadSpeed +
                StringDecoder.lookup("") +
                uploadUnit +
                StringDecoder.lookup("") +
                downloadSpeed +
                StringDecoder.lookup("") +
                downloadUnit + ")"
    }
}
