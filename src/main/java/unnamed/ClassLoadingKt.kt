/*
 * Looks up a class without initializing it, and returns null when the class is absent.
 */
package unnamed

internal fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
