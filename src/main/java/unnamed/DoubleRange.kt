/*
 * Closed interval of Double values whose equality treats every empty range as equal, whatever its
 * bounds.
 */
package unnamed

private class DoubleRange(override val start: Double, override val endInclusive: Double) : ClosedRange<Double> {

    override fun equals(other: Any?): Boolean {
        return other is DoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // Empty ranges all hash to -1 to match equals, so 2.0..1.0 and 5.0..0.0 hash alike.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"

    // Also empty when a bound is NaN
    override fun isEmpty(): Boolean = !(start <= endInclusive)
}
