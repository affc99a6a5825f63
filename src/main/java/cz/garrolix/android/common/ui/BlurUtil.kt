/*
 * Blurs a bitmap with the injected Dali instance, suspending the caller until the result is ready.
 */
package cz.garrolix.android.common.ui

import android.graphics.Bitmap
import at.favre.lib.dali.Dali
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlurUtil @Inject constructor(private val dali: Dali) {

    suspend fun blur(bitmap: Bitmap, blurRadius: Int): Bitmap {
        // Runs on Dispatchers.Default rather than on the caller's thread.
        return withContext(Dispatchers.Default) {
            dali.load(bitmap).blurRadius(blurRadius).asBitmap
        }
    }
}
