/*
 * Enumerates nine capabilities with their string names; declaration order fixes their order in
 * Capabilities cache keys, so reordering entries changes every key.
 */
package cz.garrolix.androidapi.model

enum class Capability(val nameString: String) {
    HEVC("h265"),
    ADAPTIVE("adaptive2"),
    WEB_VTT("webvtt"),
    VAST("vast"),
    CLIENT_VAST("clientvast"),
    PVR("pvr"),
    FEATURE_CATCHUP("featureCatchup"),
    DVB_T_VOD("dvbt_vod"),
    DYNAMIC_CHANNEL_FILTER("dynamicChannelFilter")
}
