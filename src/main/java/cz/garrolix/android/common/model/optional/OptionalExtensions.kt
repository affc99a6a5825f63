package cz.garrolix.android.common.model.optional

/**
 * None for null, otherwise Some of the value.
 */
fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) Optional.None() else Optional.Some(this)
