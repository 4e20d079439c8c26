/*
 * Re-exposes OpenGL ES enum constants as top-level values with a fixed Kotlin type for each one:
 * most are converted to UInt, a few stay Int and the two filter modes become Float.
 */
package unnamed

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES31
import androidx.annotation.RequiresApi

/**
 * toUInt keeps the bit pattern, and GL enum values are positive, so the number itself is
 * unchanged.
 */
val fragmentShader: UInt = GLES20.GL_FRAGMENT_SHADER.toUInt()
val framebuffer: UInt = GLES20.GL_FRAMEBUFFER.toUInt()
private val modeTriangles: UInt = GLES20.GL_TRIANGLES.toUInt()
private val modeTriangleFan: UInt = GLES20.GL_TRIANGLE_FAN.toUInt()
val modeTriangleStrip: UInt = GLES20.GL_TRIANGLE_STRIP.toUInt()
val framebufferComplete: UInt = GLES20.GL_FRAMEBUFFER_COMPLETE.toUInt()
val one: Int = GLES20.GL_ONE
val zero: Int = GLES20.GL_ZERO
val textureWrapT: UInt = GLES20.GL_TEXTURE_WRAP_T.toUInt()
val texture0: UInt = GLES20.GL_TEXTURE0.toUInt()
val wrapClampToEdge: Int = GLES20.GL_CLAMP_TO_EDGE
private val typeUnsignedByte: UInt = GLES20.GL_UNSIGNED_BYTE.toUInt()
private val formatRgba: UInt = GLES20.GL_RGBA.toUInt()
/**
 * Converted to Float so it can be passed where a float-valued texture parameter is taken.
 */
val filterNearest: Float = GLES20.GL_NEAREST.toFloat()
val filterLinear: Float = GLES20.GL_LINEAR.toFloat()
val typeFloat: UInt = GLES20.GL_FLOAT.toUInt()
val linkStatus: UInt = GLES20.GL_LINK_STATUS.toUInt()
private val viewport: Int = GLES20.GL_VIEWPORT
val vertexShader: UInt = GLES20.GL_VERTEX_SHADER.toUInt()
val textureExternalOes: UInt = GLES11Ext.GL_TEXTURE_EXTERNAL_OES.toUInt()
/**
 * GLES31 is only available from API level 21, hence the annotation on this value.
 */
@RequiresApi(21)
private val shaderStorageBuffer: UInt = GLES31.GL_SHADER_STORAGE_BUFFER.toUInt()
val compileStatus: UInt = GLES20.GL_COMPILE_STATUS.toUInt()
val textureWrapS: UInt = GLES20.GL_TEXTURE_WRAP_S.toUInt()
val textureMinFilter: UInt = GLES20.GL_TEXTURE_MIN_FILTER.toUInt()
val textureMagFilter: UInt = GLES20.GL_TEXTURE_MAG_FILTER.toUInt()
private val colorAttachment0: UInt = GLES20.GL_COLOR_ATTACHMENT0.toUInt()
