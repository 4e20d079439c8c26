package unnamed;

/**
 * <p>This class represents an object that filters
 * values of type T.  The boolean test(Object) can be called to
 * check if the item should be accepted or not.
 */
public interface Filter<T> {
	/**
	 * Returns true if the specified item should be allowed
	 * @param o the object to be tested
	 * @return true if the object is acceptable
	 */
	boolean test(T o);
}
