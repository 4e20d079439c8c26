package unnamed

/**
 * A range of values.
 *
 * Range is a closed interval that defines boundary values [start] and [endInclusive].
 * Those boundaries are included in the range.
 *
 * To check whether a value belongs to a range, use the function [contains] or its operator form `in`.
 */
public interface ClosedRange<T : Comparable<T>> {
    /**
     * The minimum value in the range.
     */
    public val start: T

    /**
     * The maximum value in the range (inclusive).
     */
    public val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
