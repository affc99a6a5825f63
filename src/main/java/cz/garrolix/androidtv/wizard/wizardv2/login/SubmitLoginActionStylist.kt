/*
 * Gives the guided action with id 1 its own view type, so Leanback inflates the login-submit
 * layout for it. Every other action keeps the stock stylist's type and layout.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import cz.garrolix.androidtv.R

private const val ACTION_TYPE_PROGRESS_BAR = 999

class SubmitLoginActionStylist : GuidedActionsStylist() {

    override fun getItemViewType(action: GuidedAction): Int {
        if (action.id == 1L) {
            return ACTION_TYPE_PROGRESS_BAR
        }
        return super.getItemViewType(action)
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        if (viewType == ACTION_TYPE_PROGRESS_BAR) {
            return R.layout.action_login_submit
        }
        return super.onProvideItemLayoutId(viewType)
    }
}
