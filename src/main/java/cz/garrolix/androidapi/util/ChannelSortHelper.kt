/*
 * Builds form-encoded POST bodies that send a channel ordering and a profile id, with the order
 * serialized as a JSON-like object mapping each channel id to its position in the list.
 */
package cz.garrolix.androidapi.util

import cz.garrolix.android.entities.playbase.Channel
import java.util.Locale
import okhttp3.FormBody
import okhttp3.RequestBody

class ChannelSortHelper {
    companion object {
        @JvmStatic
        fun buildChannelSortPostBody(channels: List<Channel>, type: Channel.ChannelType, profileId: Long): RequestBody {
            return FormBody.Builder()
                .add("order", serialize(channels))
                .add("type", type.name.lowercase(Locale.ROOT))
                .add("profile", profileId.toString())
                .build()
        }

        fun buildProfileChannelPickerPostBody(channels: List<Channel>, profileId: Long): FormBody {
            return FormBody.Builder()
                .add("order", serialize(channels))
                .add("customGroup", "favorite")
                .add("profile", profileId.toString())
                .build()
        }

        private fun serialize(channels: List<Channel>): String {
            // Positions start at 1, so channels with ids 5 and 9 give {"5":1,"9":2}, and an empty
            // list gives {}.
            return channels.mapIndexed { i, channel -> "\"${channel.id}\":${i+1}" }.joinToString(",", "{", "}")
        }
    }
}
