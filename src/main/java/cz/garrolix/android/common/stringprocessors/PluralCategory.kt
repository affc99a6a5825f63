package cz.garrolix.android.common.stringprocessors

/** Plurals rules that are supported in our app. */
enum class PluralCategory(val categoryStr: String) {
    /**
     * categoryStr holds the lowercase keyword for each category, e.g. "one".
     */
    ONE("one"),
    FEW("few"),
    OTHER("other")
}
