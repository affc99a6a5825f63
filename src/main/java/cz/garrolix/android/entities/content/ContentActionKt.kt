/*
 * Defines fixed action value strings and two lookups over a list of ContentActionArgument. Each
 * lookup returns the value of the first argument with a given name. The JvmName annotation fixes
 * the Java-visible class name for these top-level members.
 */
@file:JvmName("ContentActionKt")

package cz.garrolix.android.entities.content

const val ACTION_VALUE_PLAY = "play"
const val ACTION_VALUE_PLAY_LIVE = "playLive"
const val ACTION_VALUE_INFO = "info"
const val ACTION_VALUE_PLAY_TRAILER = "playTrailer"
const val ACTION_VALUE_NOTIFY = "notify"
const val ACTION_VALUE_RECORD_EPISODE = "recordEpisode"
const val ACTION_VALUE_RECORD = "record"
const val ACTION_VALUE_RECORD_BUNDLE = "recordBundle"
const val ACTION_VALUE_PLAY_FROM_BEGINNING = "playFromBeginning"
const val ACTION_VALUE_DELETE_RECORDING = "deleteRecording"
const val ACTION_VALUE_DELETE_RECORDINGS = "deleteRecordings"
const val ACTION_VALUE_PROLONG = "prolong"
const val ACTION_VALUE_PROLONG_BUNDLE = "prolongBundle"
const val ACTION_VALUE_RECORDING_ENABLE = "recordingEnable"
const val ACTION_VALUE_RECORDING_DISABLE = "recordingDisable"
const val ACTION_VALUE_DELETE_EPISODE_RECORDING = "deleteEpisodeRecording"
const val ACTION_VALUE_PLAY_FIRST_EPISODE = "playFirstEpisode"
const val ACTION_VALUE_CONTINUE_PLAYING = "continuePlaying"
const val ACTION_VALUE_CONTINUE_PLAYING_SERIES = "continuePlayingSeries"
const val ACTION_VALUE_SIMILAR_SHOWS = "similarShows"
const val ACTION_VALUE_BOOKMARK = "bookmark"
const val ACTION_VALUE_BOOKMARK_REMOVE = "unbookmark"
const val ACTION_VALUE_PLAY_EPISODE = "playEpisode"
const val ACTION_VALUE_CANNOT_PLAY = "cannotPlay"

/**
 * Returns the value of the first argument named exactly "contentID", case-sensitive. It is null
 * for an empty list, for no match, or for a match whose value is null. Later duplicates are
 * ignored.
 */
fun List<ContentActionArgument>.getContentIdValue() =
    firstOrNull { it.name == "contentID" }?.value

/**
 * Same lookup for "action": [action=play, contentID=42] gives "play".
 */
fun List<ContentActionArgument>.getActionValue() =
    firstOrNull { it.name == "action" }?.value
