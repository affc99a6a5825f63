package cz.garrolix.androidtv.app

import android.os.Build

/**
 * Amino Amigo 7x, an Android TV box of a partner operator.
 */
class AminoAmigo7xBox : AndroidTvDevice() {

	companion object {

		private const val MANUFACTURER = "Amino"
		private const val MODEL_PREFIX = "Amigo7x"

		fun isThisDevice(): Boolean =
			Build.MANUFACTURER.equals(MANUFACTURER, ignoreCase = true) &&
				Build.MODEL.orEmpty().replace(" ", "").startsWith(MODEL_PREFIX, ignoreCase = true)
	}
}
