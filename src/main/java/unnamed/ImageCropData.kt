package unnamed

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Model class to hold the data from the crop operation
 *
 * @param crop The crop bitmap
 * @param rectInSource The real rectangle used to crop the source bitmap
 */
internal data class ImageCropData(val crop: Bitmap, val rectInSource: Rect)
