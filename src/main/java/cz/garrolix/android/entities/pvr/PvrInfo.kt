/*
 * Holds the recorded events and recording rules, answers by event id whether a program is recorded
 * or covered by an active series rule, and flattens itself into an Android Parcel. Every lookup
 * scans records for the first one whose events list contains the id. The series check then follows
 * that record's ruleId into rules. The Parcel layout is the record count and each record, then the
 * rule count and each rule. CREATOR reads it back in exactly that order, so any change to a write
 * must be mirrored in the matching read.
 */
package cz.garrolix.android.entities.pvr

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.playbase.Program

@JsonClass(generateAdapter = true)
class PvrInfo(
    val records: List<Record>,
    val rules: List<Rule>
):Parcelable {

    /**
     * Returns the id of the first record listing the event, or null when none does; if several
     * records share an event, list order decides.
     */
    fun getRecordId(eventId: String):Long? {
        val record = records.find { it.events.contains(eventId) }
        return record?.id
    }

    /**
     * A null program yields null; otherwise the lookup goes by its eventId.
     */
    fun getRecordId(program: Program?):Long? {
        program ?: return null
        return getRecordId(program.eventId)
    }

    fun isRecorded(program: Program?):Boolean {
        program ?: return false
        return isRecorded(program.eventId)
    }

    /**
     * Only membership counts, so a record whose enabled flag is false still reports the event as
     * recorded.
     */
    fun isRecorded(eventId: String):Boolean {
        return records.any{it.events.contains(eventId)}
    }

    fun isSeriesRecorded(program: Program?):Boolean {
        program ?: return false
        return isSeriesRecorded(program.eventId)
    }

    /**
     * A record without a ruleId, or no matching record, leaves ruleId null, and no rule id equals
     * null, so the result is false. Example: record {id 5, events ["e1"], ruleId 9} with rule {id
     * 9, disabled false} gives true for "e1"; with disabled true it gives false.
     */
    fun isSeriesRecorded(eventId: String):Boolean {
        val record = records.find { it.events.contains(eventId) }
        val ruleId = record?.ruleId
        val rule = rules.find { it.id == ruleId }
        return rule != null && !rule.disabled
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each size is written before its items because createFromParcel needs the count to know how
     * many items to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.records.size)
        this.records.forEach {it.writeToParcel(dest, flags) }
        dest.writeInt(this.rules.size)
        this.rules.forEach {it.writeToParcel(dest, flags) }
    }

    @JsonClass(generateAdapter = true)
    class Record(
        val id: Long,
        val events: List<String>,
        @AsBoolean val enabled: Boolean,
        val ruleId: Long?
        ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout is id, events, enabled as 1 or 0, then a 0/1 presence flag, with ruleId following
         * only when the flag is 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(this.id)
            dest.writeStringList(this.events)
            dest.writeInt(if(this.enabled) 1 else 0)
            if (this.ruleId == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(this.ruleId)
            }
        }

        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record {
                // Kotlin evaluates the arguments left to right, which keeps the reads in the same
                // order as writeToParcel.
                return Record(parcel.readLong(), parcel.createStringArrayList()!!, parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readLong())
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }

    }

    @JsonClass(generateAdapter = true)
    class Rule(
        val id: Long,
        val type: String,
        @AsBoolean val disabled: Boolean,
        val mdbTitle: Long?
        ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as Record, with type written as a string and mdbTitle behind the presence
         * flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(this.id)
            dest.writeString(this.type)
            dest.writeInt(if(this.disabled) 1 else 0)
            if (this.mdbTitle == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(this.mdbTitle)
            }
        }

        companion object CREATOR : Parcelable.Creator<Rule> {
            override fun createFromParcel(parcel: Parcel): Rule {
                // Arguments read left to right to mirror writeToParcel; the flag read decides
                // whether a long follows.
                return Rule(parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readLong())
            }

            override fun newArray(size: Int): Array<Rule?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<PvrInfo> {
        override fun createFromParcel(parcel: Parcel): PvrInfo {
            // A count of 0 yields an empty list, and the rule count is only reached after every
            // record has been consumed.
            val recordsSize = parcel.readInt()
            val records = arrayListOf<Record>()
            for (i in 0 until recordsSize) records.add(Record.CREATOR.createFromParcel(parcel))
            val rulesSize = parcel.readInt()
            val rules = arrayListOf<Rule>()
            for (i in 0 until rulesSize) rules.add(Rule.CREATOR.createFromParcel(parcel))
            return PvrInfo(records, rules)
        }

        override fun newArray(size: Int): Array<PvrInfo?> {
            return arrayOfNulls(size)
        }
    }
}
