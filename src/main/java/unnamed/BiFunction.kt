/*
 * A functional interface that takes two arguments and returns a result.
 */
package unnamed

public fun interface BiFunction<T, U, R> : Function<R> {
    fun invoke(t: T, u: U): R
}
