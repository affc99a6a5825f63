/*
 * Translates an incoming deep link Uri into string and long extras on the intent that opens the
 * next activity. addDeepLinkIntentData dispatches on the first path segment to a play or a detail
 * builder, and each builder maps the segments after it into extras. When the source intent has no
 * path, the same four extras are copied from the source intent's own extras instead. Either way,
 * the receiving activity reads one set of keys.
 */
package cz.garrolix.androidtv.entry

import android.content.Intent
import android.net.Uri
import timber.log.Timber

class DeepLinkIntentUtil {

    companion object {

        /**
         * Compile intent data for [MainViewModel] based on deep link.
         *
         *
         * If there's no deep link, just copy EXTRA attributes from source intent to target intent.
         * It might be used when other activity is opened whether login is required or not.
         *
         * @param sourceIntent   intent with deep link data
         * @param targetIntent   intent which will be used to open next activity
         */
        @JvmStatic
        fun addDeepLinkIntentData(sourceIntent: Intent, targetIntent: Intent) {
            val data = sourceIntent.data
            if (data != null && data.pathSegments.isNotEmpty()) {

                // An "open" segment, or any other first segment not listed here, matches no branch
                // and adds nothing; the copy of existing extras is skipped as well.
                when (data.pathSegments[0]) {
                    DeepLinkUriUtil.URI_ACTION_PLAY -> addPlayItemData(targetIntent, data)
                    DeepLinkUriUtil.URI_ACTION_DETAIL -> addShowDetailData(targetIntent, data)
                    else -> {}
                }

            } else {
                copyDeepLinkData(sourceIntent, targetIntent)
            }
        }

        /**
         * Maps the type segment to the EXTRA_ITEM_TYPE value; any other segment gives null.
         */
        private fun convertUriTypeToIntentExtra(str: String): String? {
            return when (str) {
                DeepLinkUriUtil.URI_PLAY_TYPE_LIVE -> "live"
                DeepLinkUriUtil.URI_PLAY_TYPE_EVENT -> "event"
                else -> null
            }
        }

        private fun addPlayItemData(targetIntent: Intent, data: Uri) {
            if (data.pathSegments.size < 4) return

            // This is written before the type is checked, so an unrecognised type leaves only this
            // action extra on the target.
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK")

            val itemType = data.pathSegments[1]
            val itemTypeInt = convertUriTypeToIntentExtra(itemType) ?: return
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", itemTypeInt)

            val itemId = data.pathSegments[2]
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ITEM_ID", itemId)

            // A non-numeric position segment adds no position extra.
            val positionMs = data.pathSegments[3].toLongOrNull() ?: return
            targetIntent.putExtra("cz.garrolix.android.EXTRA_PLAYBACK_POSITION_MS", positionMs)
        }

        private fun addShowDetailData(targetIntent: Intent, data: Uri) {
            // Needs the action, type and id segments; any segment after these is ignored.
            if (data.pathSegments.size < 3) return

            targetIntent.putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", "cz.garrolix.android.EXTRA_ACTION_SHOW_DETAIL")

            val itemType = data.pathSegments[1] ?: return
            // Unlike the play path, an unrecognised type is still written, as a null string extra,
            // and the id is still added after it.
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", convertUriTypeToIntentExtra(itemType))

            val itemId = data.pathSegments[2]
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ITEM_ID", itemId)
        }

        private fun copyDeepLinkData(sourceIntent: Intent, targetIntent: Intent) {
            val action = sourceIntent.getStringExtra("cz.garrolix.android.EXTRA_ACTION_TYPE")
            val itemType = sourceIntent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_TYPE")
            val itemId = sourceIntent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_ID")
            // A missing position reads as 0 and missing strings are copied as null, so the target
            // always receives all four keys.
            val positionMs = sourceIntent.getLongExtra("cz.garrolix.android.EXTRA_PLAYBACK_POSITION_MS", 0)

            targetIntent.putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", action)
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", itemType)
            targetIntent.putExtra("cz.garrolix.android.EXTRA_ITEM_ID", itemId)
            targetIntent.putExtra("cz.garrolix.android.EXTRA_PLAYBACK_POSITION_MS", positionMs)

            Timber.d("#DeepLink -> copyDeepLinkData: $action | $itemType | $itemId | $positionMs")
        }
    }
}
