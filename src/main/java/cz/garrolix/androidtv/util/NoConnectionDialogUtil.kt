/*
 * Shows a warning alert on the given activity, using translated title and message texts about
 * unreachable servers and the launcher icon. The optional dismissListener is passed straight to
 * AlertDialogUtil together with the texts.
 */
package cz.garrolix.androidtv.util

import android.app.Activity

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R

import dagger.Reusable

import javax.inject.Inject

@Reusable
class NoConnectionDialogUtil @Inject constructor(private val alertDialogUtil: AlertDialogUtil,
                                                 private val stringProvider: StringProvider) {

    fun displayNoConnectionDialog(activity: Activity, dismissListener: (() -> Unit)? = null) {
        Exception().printStackTrace()
        alertDialogUtil.createAlertDialog(activity,
                stringProvider.translate(Translation.WARNING),
                stringProvider.translate(Translation.FAILED_TO_REACH_SERVERS_OF_TV_SERVICENNIF_THE_PROBLEM_PERSISTS),
                R.drawable.ic_launcher,
                dismissListener).show()
    }
}
