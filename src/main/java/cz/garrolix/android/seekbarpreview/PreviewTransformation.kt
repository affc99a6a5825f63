/*
 * Glide bitmap transformation that crops one rectangle out of the loaded bitmap and identifies
 * that crop in the disk cache by a stored number.
 */
package cz.garrolix.android.seekbarpreview

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

data class PreviewTransformation(
        val x: Int = 0,
        val y: Int = 0,
        val width: Int = 0,
        val height: Int = 0,
        val hashCode: Double = 0.0
) : BitmapTransformation() {
    /**
     * Ignores the pool and the target size and returns the x, y, width, height sub-rectangle of
     * the source.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return Bitmap.createBitmap(
                toTransform,
                x,
                y,
                width,
                height
        )
    }

    /**
     * Only hashCode enters the disk cache key; the 16-byte buffer holds its 8 bytes followed by 8
     * zero bytes.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
                ByteBuffer.allocate(16).putDouble(hashCode).array()
        )
    }
}
