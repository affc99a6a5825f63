/*
 * Gives the sign-in action its own view type, which maps to the action_long_pressable layout,
 * while every other action keeps the base type and layout. It maps the sign-in, pairing and
 * register ids to fixed description strings and returns null for any other id. Each action's
 * container is reported as the parent of its title view.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.view.View

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import cz.garrolix.androidtv.R

private const val ACTION_TYPE_LONG_PRESSABLE = 999
private const val SIGN_IN_DESC = "sign_in"
private const val PAIRING_DESC = "pairing"
private const val REGISTER_DESC = "register"

class LoginWelcomeActionStylist : BaseGuidedActionsStylist() {

    override fun getItemViewType(action: GuidedAction): Int {
        return if (action.id == ACTION_ID_SIGN_IN) ACTION_TYPE_LONG_PRESSABLE else super.getItemViewType(action)
    }

    override fun onProvideItemLayoutId(viewType: Int): Int {
        return if (viewType == ACTION_TYPE_LONG_PRESSABLE) R.layout.action_long_pressable
        else super.onProvideItemLayoutId(viewType)
    }

    override fun getDescriptionByAction(action: GuidedAction): String? {
        return when (action.id) {
            ACTION_ID_SIGN_IN -> SIGN_IN_DESC
            ACTION_ID_PAIRING -> PAIRING_DESC
            ACTION_ID_REGISTER -> REGISTER_DESC
            else -> null
        }
    }

    override fun getContainerView(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction): View {
        return vh.titleView.parent as View
    }
}
