package cz.garrolix.android.common.stringprocessors

/** Supported languages in the app. */
enum class Language {
    /**
     * A constant added here gets OTHER for every quantity until PluralRulesUtil lists it.
     */
    ENGLISH,
    CZECH,
    SLOVAK,
    SPANISH,
    HUNGARIAN,
    POLISH,
    PORTUGUESE,
    SWEDISH,
    CROATIAN
}
