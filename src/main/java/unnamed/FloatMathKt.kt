/*
 * A Float extension that leaves rounding to an integer to MathBase.
 */
package unnamed

@SinceKotlin("1.2")
public fun Float.roundToInt(): Int = MathBase.roundToInt(this)
