/*
 * Holds a QrCodeDetailWrapper and passes it to QrCodeDetailFragment.newInstance each time the
 * screen is asked for a new fragment.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.androidtv.detail_qr_code.QrCodeDetailFragment
import cz.garrolix.androidtv.detail_qr_code.QrCodeDetailWrapper
import cz.garrolix.androidtv.main.screenmanager.Screen

class QrCodeDetailScreen(private val qrCodeDetailWrapper: QrCodeDetailWrapper) : Screen<QrCodeDetailFragment>() {

    override fun newFragmentInstance(): QrCodeDetailFragment {
        return QrCodeDetailFragment.newInstance(qrCodeDetailWrapper)
    }
}
