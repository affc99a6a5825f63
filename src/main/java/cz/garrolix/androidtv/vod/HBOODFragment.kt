/*
 * Binds the shared VOD fragment base, through Hilt, to the HBO_OD database and injects the string
 * provider it declares.
 */
package cz.garrolix.androidtv.vod

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.vod.VodDatabase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseVodFragment::class)
class HBOODFragment : Hilt_HBOODFragment() {

    @Inject override lateinit var stringProvider: StringProvider
    override val database = VodDatabase.HBO_OD
}
