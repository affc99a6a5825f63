package cz.garrolix.androidtv.main

/**
 * True from MainActivity.onCreate until its onDestroy.
 */
private var mainActivityCreated = false

fun isMainActivityCreated(): Boolean = mainActivityCreated

fun setMainActivityCreated(created: Boolean) {
    mainActivityCreated = created
}
