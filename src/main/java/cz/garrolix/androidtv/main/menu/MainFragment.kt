package cz.garrolix.androidtv.main.menu

private const val ALPHA_TRANSPARENT = 0.0f
private const val ALPHA_OPAQUE = 1.0f
private const val SELECTED_STRIP_MARGIN_DP = 2.5f
/**
 * These strings match the View property names alpha and translationX.
 */
private const val ALPHA = "alpha"
private const val TRANSLATION_X = "translationX"
