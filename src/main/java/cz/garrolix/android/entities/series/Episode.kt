/*
 * Models series episodes as either broadcast programs or VOD entries, and compares them by id
 * alone. A broadcast episode chooses its playable when it is built and rebuilds it whenever its
 * recording state or its program changes. Its mapper lambdas apply a reloaded title info to that
 * recording state. A VOD episode builds its playable once and takes its id from it.
 */
package cz.garrolix.android.entities.series

import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.pvr.RecordInfo
import cz.garrolix.android.entities.vod.VodEntry

sealed class Episode {

    abstract val id: Long?
    abstract val number: Int?
    abstract val playable: Playable
    abstract val seriesId: Long

    enum class PreferredPlayable {
        TS,
        PVR
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality needs the same runtime class, so a Broadcast and a Vod with the same id differ,
        // while two episodes of one class that both have a null id are equal.
        if (javaClass != other?.javaClass) return false

        other as Episode

        if (id != other.id) return false

        return true
    }

    /**
     * Matches equals: a null id hashes to 0.
     */
    override fun hashCode() = id?.hashCode() ?: 0

    class Broadcast(
        private val playableFactory: PlayableFactory,
        val preferredPlayable: PreferredPlayable,
        private val channel: Channel,
        program: Program,
        override val seriesId: Long,
        recordInfo: RecordInfo?,
    ) : Episode() {

        override val id
            get() = program.mdbTitleId
        override val number
            get() = (program.episodeNumber?.takeIf { it > 0 })?.toInt()
        override lateinit var playable: BroadcastPlayable
            private set

        var recordInfo: RecordInfo? = recordInfo

        var program: Program = program
            private set

        init {
            // This block runs after the recordInfo and program initializers above it; placed
            // earlier, generatePlayable would read them before they are set.
            generatePlayable()
        }

        // Picks the playable to use, falling back to live or to the timeshift one when the preferred one can't be played
        private fun generatePlayable() {
            val tsPlayable = playableFactory.createTsPlayable(channel, program)
            val pvrPlayable = recordInfo?.let { playableFactory.createPvrPlayable(channel, Record(program, it)) }
            // Live is kept only if it can be played and the program is on air at the live
            // playable's current time.
            val livePlayable = playableFactory.createLivePlayable(channel)
                .takeIf { it.canBePlayed && program.isLive(it.now) }

            playable = when (preferredPlayable) {
                // Order: playable timeshift, playable recording, live, then timeshift anyway. A
                // recorded program whose timeshift can't play but whose recording can therefore
                // gets the recording.
                PreferredPlayable.TS -> {
                    tsPlayable.let { if (it.canBePlayed) it else null }
                        ?: pvrPlayable?.let { if (it.canBePlayed) it else null }
                        ?: livePlayable
                        ?: tsPlayable
                }
                // A recording, once present, is used even if it can't be played; only without one
                // does the timeshift, live, timeshift order apply.
                PreferredPlayable.PVR -> {
                    pvrPlayable
                        ?: tsPlayable.let { if (it.canBePlayed) it else null }
                        ?: livePlayable
                        ?: tsPlayable
                }
            }
        }

        fun isProlongable() = recordInfo?.isProlongable ?: false

        /**
         * Each mapper takes the title info loaded after the change and sets the episode's
         * recording from it: the recording held under the episode's MDB id, or none.
         */
        val recordEpisodeMapper: (MdbTitleInfo) -> Broadcast = { updateRecording(it) }
        val deleteEpisodeMapper: (MdbTitleInfo) -> Broadcast = { updateRecording(it) }
        val prolongEpisodeMapper: (MdbTitleInfo) -> Broadcast = { updateRecording(it) }

        private fun updateRecording(mdbTitleInfo: MdbTitleInfo): Broadcast {
            // Here recordings are looked up by the MDB title id as a string, while the series
            // creator matches them by record id.
            val record = program.mdbTitleId?.let { mdbTitleInfo.recordings[it.toString()] }
            if (record != null) {
                setRecorded(record)
            } else if (isRecorded()) {
                setNotRecorded()
            }
            return this
        }

        fun isRecorded() = recordInfo != null

        /**
         * The same answers as isProlongable() and isRecorded(), read as properties.
         */
        val isProlongable: Boolean
            @JvmName("isProlongableValue") get() = isProlongable()

        val isRecorded: Boolean
            @JvmName("isRecordedValue") get() = isRecorded()

        fun setRecorded(record: RecordInfo) {
            recordInfo = record
            // The program object itself is changed, so any other holder of it sees the new record
            // id and availability.
            program.recordId = record.id
            program.availability = Program.Availability.PVR
            generatePlayable()
        }

        fun setNotRecorded() {
            recordInfo = null
            program.recordId = null
            program.availability = Program.Availability.TS
            generatePlayable()
        }

        fun updateProgram(program: Program) {
            // Keeps the current recordInfo; the playable is rebuilt from the new program.
            this.program = program
            generatePlayable()
        }
    }

    class Vod(
        playableFactory: PlayableFactory,
        vodEntry: VodEntry,
        override val number: Int?,
        override val seriesId: Long,
    ) : Episode() {

        /**
         * Built once at construction; id reads through it to the VOD entry.
         */
        override val playable: VodPlayable = playableFactory.createVodPlayable(vodEntry)
        override val id
            get() = playable.vodEntry.id
    }
}
