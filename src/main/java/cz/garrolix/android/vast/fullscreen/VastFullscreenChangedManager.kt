package cz.garrolix.android.vast.fullscreen

import androidx.activity.ComponentActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

import cz.garrolix.android.vast.VastManager

import javax.inject.Inject

/**
 * Reports fullscreen changes of the player to VAST: entering picture-in-picture leaves fullscreen,
 * leaving it returns to fullscreen.
 */
class VastFullscreenChangedManager @Inject constructor(private val vastManager: VastManager) {

    private val pictureInPictureListener = Consumer<PictureInPictureModeChangedInfo> { info ->
        if (info.isInPictureInPictureMode) vastManager.onFullscreenModeDisabled() else vastManager.onFullscreenModeEnabled()
    }

    /**
     * The listener lives as long as the activity; registering again doesn't add it twice.
     */
    fun register(activity: ComponentActivity) {
        activity.removeOnPictureInPictureModeChangedListener(pictureInPictureListener)
        activity.addOnPictureInPictureModeChangedListener(pictureInPictureListener)
    }
}
