package cz.garrolix.android.utils.collector

/**
 * Parcelling in PlayCollectorData stores the constant name, not the id, so renaming or removing a
 * constant breaks reading parcels written earlier. Ids mostly match the lowercased name, but
 * HOME_SCREEN and the seek entries differ, so never derive ids from names.
 */
enum class SourcePlay(val id: String) {
    /**
     * play was started from recommendation
     */
    RECOMMENDATION("recommendation"),

    /**
     * play was started from search screen
     */
    SEARCH("search"),

    /**
     * play was started from electronic program guide screen
     */
    EPG("epg"),

    /**
     * play was started from homepage
     */
    HOME_SCREEN("homescreen"),

    /**
     * play was started from similar show screen
     */
    SIMILAR_SHOW("similar_show"),

    /**
     * play was started from PVR
     */
    PVR("pvr"),

    /**
     * play was started from VOD
     */
    VOD("vod"),

    /**
     * play was started from channel list
     */
    CHANNEL_LIST("channel_list"),

    /**
     * play was started from marketing message
     */
    MARKETING_MESSAGE("marketing_message"),

    /**
     * play was started from links screen
     */
    LINK("link"),

    /**
     * change of stream using group selector
     */
    PLAYER("player"),

    /**
     * change of stream using number selector
     */
    PLAYER_NUMBER("player_number"),

    /**
     * change of stream using buttons right and left
     */
    PLAYER_PREVIOUS_NEXT("player_previous_next"),

    /**
     * change of stream using buttons up and down
     */
    PLAYER_CHANNEL_UP_DOWN("player_channel_up_down"),

    /**
     * These ids lack the player_ prefix that the other player entries use.
     */
    PLAYER_SEEK_PREVIOUS("seek_previous"),

    PLAYER_SEEK_NEXT("seek_next"),

    /**
     * click in player on item in mini epg
     */
    LOCAL_EPG("local_epg"),

    /**
     * click in player on item in channel list
     */
    LOCAL_CHANNEL_LIST("local_channel_list")
}
