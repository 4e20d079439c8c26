/*
 * Declares one no-argument operation, dispose, that implementers must provide.
 */
package unnamed

interface Disposable {

    fun dispose()
}
