package cz.garrolix.androidtv.util

import android.content.Context

import cz.garrolix.android.common.translations.StringProvider

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Keeps every text of [FlavorCustomizations].
 */
class RikPlusFlavorCustomizations @Inject constructor(
    @ApplicationContext appContext: Context,
    stringProvider: StringProvider,
) : FlavorCustomizations(appContext, stringProvider)
