/*
 * Draws a quad from four fixed clip-space corner vertices and logs before and after the draw call.
 */
package unnamed

import android.opengl.GLES20

import java.nio.FloatBuffer

open class QuadDrawer : GlRenderable() {

    private companion object {
        @Deprecated("Do not use.")
        private val vertexCoords = floatArrayOf(
            -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f
        )
    }

    override val vertexBuffer: FloatBuffer = GlBufferUtils.createFloatBuffer(vertexCoords.size)
        .apply {
            put(vertexCoords)
            // Resets the position to 0 after put, so reads start at the first coordinate.
            clear()
        }

    override fun draw() {
        //渲染
        GlLogger.log("glDrawArrays start")
        GLES20.glDrawArrays(GlConstants.drawMode(), 0, vertexCount())
        GlLogger.log("glDrawArrays end")
    }
}
