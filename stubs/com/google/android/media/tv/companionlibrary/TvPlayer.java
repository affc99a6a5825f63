// Stand-in for the TV input companion library's TvPlayer (the library is on no registry): the player a
// BaseTvInputService.Session hands its surface and volume to.
package com.google.android.media.tv.companionlibrary;

import android.view.Surface;

import androidx.annotation.Nullable;

/** What a session needs from the app's player. */
public interface TvPlayer {
    /** Sets the surface to draw video on; null detaches it. */
    void setSurface(@Nullable Surface surface);

    /** Sets the stream volume, 0.0 to 1.0. */
    void setVolume(float volume);
}
