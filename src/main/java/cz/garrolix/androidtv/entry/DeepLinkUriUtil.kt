package cz.garrolix.androidtv.entry

import android.content.Context
import android.net.Uri
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import timber.log.Timber

class DeepLinkUriUtil {

    companion object {
        const val URI_ACTION_OPEN = "open"
        const val URI_ACTION_PLAY = "play"
        const val URI_ACTION_DETAIL = "detail"

        const val URI_PLAY_TYPE_LIVE = "live" //--> /<id>/<positionMs>
        const val URI_PLAY_TYPE_EVENT = "event" //--> /<id>/<positionMs>

        /**
         * The package name is the URI host, so every action starts at the first path segment.
         */
        private fun getUriBase(context: Context) = "deeplink://${context.packageName}/"

        /**
         * @param context
         * @return Generated Uri for opening app, Uri has no data and can be used
         *          for launching app
         */
        fun buildOpenAppUri(context: Context): Uri {
            // Yields only the "open" segment, which the intent util matches to no action, so
            // launching with it adds no deep link extras.
            return Uri.parse(getUriBase(context)).buildUpon()
                    .appendPath(URI_ACTION_OPEN)
                    .build()
                    .also {
                        Timber.d("#URI --> $it")
                    }
        }

        /**
         * Data:
         * - EVENT TYPE
         * - EVENT ID
         * - TARGET TIME [ms]
         *
         * @param context
         * @param program
         * @return generated Uri for playing event
         */
        fun buildPlayProgramUri(context: Context, program: Program): Uri {
            // appendPath encodes each value, so an id containing "/" still stays one segment.
            return Uri.parse(getUriBase(context)).buildUpon()
                    .appendPath(URI_ACTION_PLAY)
                    .appendPath(URI_PLAY_TYPE_EVENT)
                    .appendPath(program.eventId)
                    .appendPath((program.positionMs ?: 0).toString())
                    .build()
        }

        /**
         * @param context
         * @param channel
         * @return Uri for playing channel
         */
        fun buildPlayChannelUri(context: Context, channel: Channel): Uri {
            return Uri.parse(getUriBase(context)).buildUpon()
                    .appendPath(URI_ACTION_PLAY)
                    .appendPath(URI_PLAY_TYPE_LIVE)
                    .appendPath(channel.id)
                    .appendPath("0")
                    .build()
        }

        /**
         * @return generated Uri prefix that can be used to open event detail page
         */
        fun buildOpenDetailUriPrefix(context: Context): Uri {
            // Holds only two segments. The event id must be appended, because the detail parser
            // needs at least three segments.
            return Uri.parse(getUriBase(context)).buildUpon()
                    .appendPath(URI_ACTION_DETAIL)
                    .appendPath(URI_PLAY_TYPE_EVENT)
                    .build()
        }
    }
}
