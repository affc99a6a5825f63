package cz.garrolix.androidtv.app

/**
 * Android TV box of our own, identified by its product name (Constants.BOX4_ATV_PRODUCT_NAME). It
 * ships with an SDMC Bluetooth remote.
 */
class AtvBox4Device : AndroidTvDevice() {

	override val includeSdmcBtRemotePairingInfo = true
}
