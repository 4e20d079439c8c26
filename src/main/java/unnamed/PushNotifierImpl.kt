/*
 * Builds and posts one push notification from a PushConfig. send loads the optional picture with
 * Glide and hands it, or null, to post. post sets the text, the picture and the tap target, then
 * notifies under config.id.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.xm.push.bean.PushConfig
import com.xm.push.notify.PushNotifier

/** Posts a push on channel "8888" as notification config.id, with its picture once loaded (without it when that fails). */
class PushNotifierImpl(private val config: PushConfig) : PushNotifier {

    override fun send(context: Context) {
        // The application context keeps Glide's load from being bound to an activity's lifecycle.
        val app = context.applicationContext
        if (config.imageUrl.isNullOrEmpty()) {
            post(app, null)
            return
        }
        Glide.with(app).asBitmap().load(config.imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = post(app, resource)

            // A failed picture still posts the push, just without the picture.
            override fun onLoadFailed(errorDrawable: Drawable?) = post(app, null)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun post(context: Context, picture: Bitmap?) {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(config.title)
            .setContentText(config.content)
            .setAutoCancel(true)
        if (picture != null) {
            builder.setLargeIcon(picture)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        }
        // Without a url a tap opens the app's launch activity; with one it opens a VIEW intent
        // limited to this package.
        val intent = if (config.url.isNullOrEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(config.url)).setPackage(context.packageName)
        }
        // When no launch intent exists, the notification posts with no tap action.
        if (intent != null) {
            // Request code config.id gives each push id its own PendingIntent. FLAG_UPDATE_CURRENT
            // refreshes an existing one's extras, and FLAG_IMMUTABLE is required from Android 12.
            builder.setContentIntent(PendingIntent.getActivity(context, config.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        try {
            // Notifying again with the same id replaces the earlier notification; a
            // SecurityException drops the push silently.
            NotificationManagerCompat.from(context).notify(config.id, builder.build())
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted
        }
    }

    companion object {
        const val CHANNEL_ID = "8888"
    }
}
