/*
 * Declares the properties a program exposes: times, availability, metadata, series numbering,
 * people and scores. It also extends Comparable and Parcelable, so implementers must supply an
 * ordering and Parcel support. Only eventIdNullable has a body here.
 */
package cz.garrolix.android.entities.playbase

import android.os.Parcelable

import com.squareup.moshi.Json

import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum
import cz.garrolix.android.entities.people.People

import org.joda.time.DateTime
import org.joda.time.Duration

interface Program : Comparable<Program>, Parcelable {

	/**
	 * Prefer eventIdNullable; some programs carry the Dummy.STRING stub instead of a real id.
	 */
	val eventId: String                               // eventId or stub string

	/**
	 * alternative to eventId, returns null for dummy (non-null) ids
	 */
	val eventIdNullable: String?
		get() = if (eventId != Dummy.STRING) eventId else null

	val hasId: Boolean

	val channelId: String

	val title: String?

	val startTime: DateTime
	val endTime: DateTime

	val duration: Duration
	/**
	 * availability, recordId and ratingAge are var, so implementers must allow them to change
	 * after construction.
	 */
	var availability: Availability
	val availableTo: DateTime?

	val description: String?
	val mdbTitleId: Long?
	val rule: String?
	val poster: String?
	val backdrop: String?
	var recordId: Long?

	var ratingAge: Int?
	        
	val genres: List<Genre>
	val genresStr: String

	val seriesTitle: String?
	val year: String?
	val season: Long?
	val episodeNumber: Long?
	val seasonNumber: Long?

	val people: People?

	val score: Double?
	val scorePercent: Int?

	val origins: List<String>
	val positionMs: Long?

	fun hasEndTime(): Boolean
	fun hasStartTime(): Boolean

	val isContentSeries: Boolean

	/**
	 * The annotation names NONE as its fallback constant. The Json names are the wire strings, so
	 * renaming a constant keeps its JSON form.
	 */
	@FallbackEnum(name = "NONE")
	enum class Availability {
		@Json(name = "pvr") PVR,
		@Json(name = "timeshift") TS,
		@Json(name = "pvrAllowed") PVR_ALLOWED,
		@Json(name = "order") ORDER,
		@Json(name = "none")
		NONE
	}
}
