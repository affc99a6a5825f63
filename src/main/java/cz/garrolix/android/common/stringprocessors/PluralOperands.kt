package cz.garrolix.android.common.stringprocessors

/** Basic plural operands. */
internal data class PluralOperands(val n: Int, val i: Int)
