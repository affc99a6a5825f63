/*
 * States of loading further items; the binding adapter requests more only in READY.
 */
package cz.garrolix.androidtv.component.leanback.adapter

enum class PagingStatus {
	READY,
	LOADING,
	FULL,
}
