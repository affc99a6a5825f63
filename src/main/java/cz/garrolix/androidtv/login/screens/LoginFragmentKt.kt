@file:JvmName("LoginFragmentKt")

package cz.garrolix.androidtv.login.screens

import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import cz.garrolix.androidtv.R

/**
 * Fixed ids of the section containers, so restored child fragments find their containers again.
 */
internal val CREDENTIALS_VIEW_ID = R.id.login_credentials_container
internal val QR_VIEW_ID = R.id.login_qr_container
internal val WEB_VIEW_ID = R.id.login_web_container

/**
 * The QR section sits right of the credentials section, or in its place when there is none.
 */
internal fun ConstraintSet.createQrConstraints(
    hasCredentialLogin: Boolean,
    resources: Resources,
    view: View
) {
    connectSectionStart(view.id, if (hasCredentialLogin) CREDENTIALS_VIEW_ID else null, resources)
    connectSectionTop(view.id, resources)
}

/**
 * The web (pairing code) section follows the last section before it: QR, else credentials, else
 * the parent's left edge.
 */
internal fun ConstraintSet.createWebConstraints(
    hasCredentialLogin: Boolean,
    hasQrCodeLogin: Boolean,
    resources: Resources,
    view: View
) {
    val previousSection = when {
        hasQrCodeLogin -> QR_VIEW_ID
        hasCredentialLogin -> CREDENTIALS_VIEW_ID
        else -> null
    }
    connectSectionStart(view.id, previousSection, resources)
    connectSectionTop(view.id, resources)
}

private fun ConstraintSet.connectSectionStart(viewId: Int, previousSectionId: Int?, resources: Resources) {
    if (previousSectionId != null) {
        connect(
            viewId, ConstraintSet.LEFT,
            previousSectionId, ConstraintSet.RIGHT,
            resources.getDimensionPixelSize(R.dimen.login_section_spacing)
        )
    } else {
        connect(
            viewId, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
            resources.getDimensionPixelSize(R.dimen.login_section_margin_left)
        )
    }
}

private fun ConstraintSet.connectSectionTop(viewId: Int, resources: Resources) {
    connect(
        viewId, ConstraintSet.TOP,
        ConstraintSet.PARENT_ID, ConstraintSet.TOP,
        resources.getDimensionPixelSize(R.dimen.login_section_margin_top)
    )
}
