/*
 * Binds the shared VOD fragment base, through Hilt, to the VOD database, which has no category
 * groups, and injects its string provider.
 */
package cz.garrolix.androidtv.vod

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.vod.VodDatabase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseVodFragment::class)
class VodFragment : Hilt_VodFragment() {

    @Inject override lateinit var stringProvider: StringProvider
    override val database = VodDatabase.VOD
}
