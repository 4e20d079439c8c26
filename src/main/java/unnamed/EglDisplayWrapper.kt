/*
 * Wraps a nullable EGL display so that equality, hashing and printing depend only on that display.
 */
package unnamed

import android.opengl.EGLDisplay

data class EglDisplayWrapper(
    val display: EGLDisplay?
) {
    override fun equals(other: Any?) = if (other !is EglDisplayWrapper) {
        false
    } else {
        this.display == other.display
    }

    /**
     * A null display hashes to 0, which matches equals treating two null displays as equal.
     */
    override fun hashCode() = this.display?.hashCode() ?: 0;

    override fun toString(): String {
        return "EglDisplay(native=$display)"
    }
}
