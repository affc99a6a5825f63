/*
 * Holds a mutable list of Record entries, empty when not supplied.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.playbase.Record

@JsonClass(generateAdapter = true)
class CreateRuleWithRecordsResponse(
    val ruleRecords: MutableList<Record> = mutableListOf(),
)
