/*
 * Ends the login wizard with a single Done action. Clicking it, or a delayed task started on
 * resume, hands the account data and user info to setAccountAuthenticatorResult and then closes
 * the guided-step fragments. newInstance packs both objects as parcelables into the arguments and
 * onCreate reads them back, so the fragment must be built through newInstance. The delayed finish
 * is held in a CompositeDisposable that onPause clears.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.os.Bundle

import androidx.leanback.widget.GuidedAction

import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.androidtv.R

import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

private const val DONE_ACTION_ID = 0L
private const val CONTENT_DESC_ID = "login_complete"
private const val ACCOUNT_DATA = "account_data"
private const val USER_INFO = "user_info"

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class LoginCompleteFragment : Hilt_LoginCompleteFragment() {

    private lateinit var accountData: AccountData
    private lateinit var userInfo: UserInfo
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fails at once when the fragment has no arguments, and a missing or wrong-typed entry
        // fails the cast below. The fields are set before super.onCreate so they are ready for
        // anything the superclass runs from there.
        val args = checkNotNull(arguments)
        accountData = args.get(ACCOUNT_DATA) as AccountData
        userInfo = args.get(USER_INFO) as UserInfo
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val done = GuidedAction.Builder(activity)
                .id(DONE_ACTION_ID)
                .title(stringProvider.translate(Translation.DONE))
                .icon(R.drawable.ic_done_black_24dp)
                .focusable(false)
                .build()
        actions.add(done)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        if (action == null) return
        when (action.id) {
            DONE_ACTION_ID -> finishLoginProcess()
        }
    }

    private fun finishLoginProcess() {
        // The result is handed over before the guided-step fragments close.
        setAccountAuthenticatorResult(accountData, userInfo)
        finishGuidedStepSupportFragments()
    }

    override fun getFragmentRootIdForContentDescription(): String {
        return CONTENT_DESC_ID
    }

    override fun onResume() {
        super.onResume()
        // Finish automatically after a short delay
        Rx.delayUI({
            finishLoginProcess()
        }, 2000, disposables)
    }

    override fun onPause() {
        // clear() disposes what the composite holds but leaves it usable, so the next onResume can
        // schedule a fresh delayed finish.
        disposables.clear()
        super.onPause()
    }

    companion object {
        fun newInstance(accountData: AccountData, userInfo: UserInfo): LoginCompleteFragment {
            val args = Bundle()
            args.putParcelable(ACCOUNT_DATA, accountData)
            args.putParcelable(USER_INFO, userInfo)
            val fragment = LoginCompleteFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
