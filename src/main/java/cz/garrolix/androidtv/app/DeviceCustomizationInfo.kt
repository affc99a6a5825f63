/*
 * Decides from the current customization and the device's class whether box initialization is
 * required, sets the box login flag and an alias string, and supplies the matching init
 * Completable. When no customization is set, nothing is required and both the alias and the
 * Completable are null.
 */
package cz.garrolix.androidtv.app

import cz.garrolix.androidtv.boxinit.SledovaniBox4AtvBoxInitUtil
import cz.garrolix.androidtv.util.RvrAminoAmigo7xBoxInitUtil
import cz.garrolix.androidtv.util.SledovaniBox4AospBoxInitUtil

import io.reactivex.Completable

class DeviceCustomizationInfo {

	val reqInit: Boolean

	val boxLogin: Boolean

	val reqUtilAlias: String?

	fun initCompletable(): Completable? {
		return when (THIS_CUSTOMIZATION) {
			Customization.SLEDOVANI_TV -> when (Device()) {
				is AtvBox4Device -> SledovaniBox4AtvBoxInitUtil.initCompletable()
				is AospBox4Device -> SledovaniBox4AospBoxInitUtil.initCompletable()
				else -> null
			}

			Customization.RVR_TV -> when (Device()) {
				is AminoAmigo7xBox -> RvrAminoAmigo7xBoxInitUtil.initCompletable()
				else -> null
			}

			null -> null
		}
	}

	init {

		val device = Device()
		reqInit = when (THIS_CUSTOMIZATION) {
			Customization.SLEDOVANI_TV ->
				device is AtvBox4Device || device is AospBox4Device

			Customization.RVR_TV ->
				device is AminoAmigo7xBox

			null -> false
		}
		// Box login follows exactly the same condition as required init.
		boxLogin = reqInit
		reqUtilAlias = when (THIS_CUSTOMIZATION) {
			Customization.SLEDOVANI_TV -> when (device) {
				is AtvBox4Device -> "ip5o3rfNu7"
				is AospBox4Device -> "0fiWgwcSu6"
				else -> null
			}
			Customization.RVR_TV -> when (device) {
				is AminoAmigo7xBox -> "Stc_BIkvuw"
				else -> null
			}
			null -> null
		}
	}
}
