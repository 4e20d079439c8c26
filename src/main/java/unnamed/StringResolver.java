/*
 * Maps a class to a ResolvedText through a single lookup method.
 */
package unnamed;

public interface StringResolver {

    ResolvedText resolveString(Class<?> c);
}
