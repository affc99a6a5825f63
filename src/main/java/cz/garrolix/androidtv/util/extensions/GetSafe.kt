package cz.garrolix.androidtv.util.extensions

/**
 * Returns this. Used after a `when` over a sealed class or enum to make it an expression, so the
 * compiler demands a branch for every case.
 */
fun <T> T.getSafe(): T = this
