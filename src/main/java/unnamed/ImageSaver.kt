/*
 * Downloads an image by URL through Glide into a cached file, then copies it into a Pictures
 * subfolder of external storage under a timestamped name. The copy counts as saved only when its
 * length matches the download. The user gets a toast either way, and a saved file is passed to the
 * media scanner, whose callback also sends a scan broadcast. submit() runs the request
 * asynchronously, so the listener callbacks do all the work.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xm.ark.base.utils.FileUtil

import java.io.File

object ImageSaver {
    fun saveImage(context: Context, url: String) {
        Glide.with(context)
            .download(url)
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File,
                    model: Any?,
                    target: Target<File>,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val picDir = File(Environment.getExternalStorageDirectory(), "Pictures/CameraX-Image")
                    if (!picDir.exists()) {
                        picDir.mkdirs()
                    }

                    // Keep the URL's extension, falling back to .gif
                    val lastSegment = Uri.parse(url).lastPathSegment ?: ""
                    val extIndex = lastSegment.lastIndexOf('.')
                    // A last segment of photo.png gives .png; photo, or no segment at all, gives
                    // .gif.
                    val ext = if (extIndex != -1) lastSegment.substring(extIndex) else ".gif"
                    val fileName = "big${System.currentTimeMillis()}$ext"
                    val destFile = File(picDir, fileName)

                    FileUtil.copyFile(resource, destFile)
                    // An empty string marks failure: the destination must exist as a file with
                    // exactly the downloaded byte count.
                    val resultUrl = if (destFile.isFile && destFile.length() == resource.length()) destFile.absolutePath else ""

                    if (resultUrl.isNotEmpty()) {
                        ToastUtils.showLong("已保存到手机相册")
                        MediaScannerConnection.scanFile(
                            context, arrayOf(destFile.absolutePath), null
                        ) { path, uri ->
                            notifyMediaScanner(context, path, uri)
                        }
                    } else {
                        ToastUtils.showLong("保存失败")
                    }

                    // Returning false lets Glide go on to deliver the result to its target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    ToastUtils.showLong("下载失败")
                    return false
                }
            })
            .submit()
    }

    /**
     * Broadcasts a scan request carrying the uri reported by the scanner's completion callback.
     */
    private fun notifyMediaScanner(context: Context, path: String?, uri: Uri?) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = uri
        }
        context.sendBroadcast(mediaScanIntent)
    }
}
