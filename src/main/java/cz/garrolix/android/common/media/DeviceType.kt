package cz.garrolix.android.common.media

/**
 * The device a playback URL is built for.
 */
enum class DeviceType {
    MAIN,
    CHROMECAST,
}
