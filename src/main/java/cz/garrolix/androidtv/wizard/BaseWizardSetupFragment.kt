/*
 * Base class for the login wizard's guided-step screens. It builds on the standard guided-step
 * view by adding a hidden label with the active API url and unit, tagging the root view with a
 * name supplied by the subclass, and setting a background from the app config's pairing image or a
 * bundled drawable. The label is refreshed on every back stack change through a listener that is
 * added when the label is created and removed in onDestroyView. On resume, any pending login error
 * is shown once and then cleared. After a login, subclasses call setAccountAuthenticatorResult to
 * create the account and pass the result to the host LoginWizardActivity, which is held only
 * between onAttach and onDetach.
 */
package cz.garrolix.androidtv.wizard

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.service.AccountData
import cz.garrolix.androidtv.BuildConfig
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.login.LoginService
import cz.garrolix.androidtv.message.SimpleMessageUtil
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.DrawableProvider
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.StringEvaluator
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import cz.garrolix.androidtv.wizard.wizardv2.PendingError

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(GuidedStepSupportFragment::class)
abstract class BaseWizardSetupFragment : Hilt_BaseWizardSetupFragment() {
    @Inject
    lateinit var accountUtil: AccountUtil

    @Inject
    lateinit var drawableProvider: DrawableProvider

    @Inject
    lateinit var stringEvaluator: StringEvaluator

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var pendingError: PendingError

    @Inject
    lateinit var miscRepository: MiscRepository

    @Inject
    lateinit var preferenceUtil2: PreferenceUtil2

    @Inject
    lateinit var appUpdateCheckUtil: AppUpdateCheckUtil

    /**
     * Null when the host is not a LoginWizardActivity or after detach; the account result and
     * finish then do nothing.
     */
    private var loginWizardActivity: LoginWizardActivity? = null
    private var customApiUrlTextView: TextView? = null
    /**
     * Kept in a field so the same instance that was added can be removed in onDestroyView.
     */
    private val backStackChangedListener =
        FragmentManager.OnBackStackChangedListener { updateCustomApiUrlTextView() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loginWizardActivity = context as? LoginWizardActivity
    }

    override fun onDetach() {
        loginWizardActivity = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The helpers below look up ids in the layout that super builds, and each one skips its
        // work if its view is missing.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setCustomApiUrlTextView(view)
        setContentDescription(view)
        setBackground(view)
        return view
    }

    override fun onDestroyView() {
        // Without this, later back stack changes would keep updating the label of a view that has
        // been destroyed.
        requireFragmentManager().removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroyView()
    }

    private fun setCustomApiUrlTextView(view: View?) {
        val customApiUrlParent = view?.findViewById<FrameLayout>(R.id.guidedstep_background_view_root)
        if (customApiUrlParent != null) {
            // Starts gone; updateCustomApiUrlTextView sets the real visibility right after the
            // label is added.
            customApiUrlTextView = TextView(activity).apply {
                setGone()
            }
            customApiUrlParent.addView(customApiUrlTextView)
            updateCustomApiUrlTextView()
            // A back stack change, such as returning from another wizard step, reads the
            // preferences again so the label shows the current url and unit.
            requireFragmentManager().addOnBackStackChangedListener(backStackChangedListener)
        }
    }

    private fun setContentDescription(view: View?) {
        val root = view?.findViewById<View>(R.id.guidedstep_root)
        root?.contentDescription = getFragmentRootIdForContentDescription()
    }

    /**
     * Unique string set as the content description of the fragment root view,
     * so the individual wizard fragments can be told apart.
     */
    abstract fun getFragmentRootIdForContentDescription(): String

    private fun updateCustomApiUrlTextView() {
        customApiUrlTextView?.apply {
            // The text has the form "<url> (unit: <unit>)" and is set even while the label stays
            // gone.
            text = "${preferenceUtil2.apiUrl} (unit: ${preferenceUtil2.apiUnit})"
            // Shown when the user has set a custom URL or when the build overrides the url or the
            // unit; otherwise hidden.
            visibility = if (
                preferenceUtil2.hasCustomApiUrl() ||
                BuildConfig.OVERRIDDEN_API_URL != null ||
                BuildConfig.OVERRIDDEN_API_UNIT != null
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun setBackground(fragmentRoot: View?) {
        val backgroundView = fragmentRoot?.findViewById<View>(R.id.content_frame) ?: return
        // A missing app config or a missing pairing image falls back to the bundled background.
        val imageUrl = appUpdateCheckUtil.appConfig?.pairingImage
        if (imageUrl != null) {
            context?.let { context ->
                runCatching {
                    Glide.with(context)
                }.onSuccess { requestManager ->
                    requestManager.asBitmap()
                        .load(imageUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // The view's resources are used so the bitmap is scaled for the
                                // screen density.
                                backgroundView.background = BitmapDrawable(backgroundView.resources, resource)
                            }

                            // Left empty, so the last loaded bitmap stays as the background.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }.onFailure(Timber::e)
            } ?: Timber.e("Context is null.")
        } else {
            backgroundView.setBackgroundResource(R.drawable.login_background_image)
        }
    }

    override fun onResume() {
        super.onResume()
        // The throwable only shows that an error is pending; the message shown comes from
        // toMessage, and reset ensures it is shown only once.
        pendingError.throwable?.let { throwable ->
            SimpleMessageUtil.displayLoginError(requireActivity(), stringEvaluator.evaluate(pendingError.toMessage()))
            pendingError.reset()
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.ThemeWizard
    }

    protected fun setAccountAuthenticatorResult(accountData: AccountData, userInfo: UserInfo) {
        val deviceId = accountData.deviceId
        // The account is created before the result intent is built, so the host gets a result for
        // an account that already exists.
        accountUtil.createNewAccount(userInfo.accountName, accountData.token, deviceId, accountData.password)
        val result = Intent()
            .putExtra("deviceId", deviceId)
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, LoginService.accountType)
            .putExtra("cz.garrolix.account.ARG_TOKEN", accountData.token)
        loginWizardActivity?.setAccountAuthenticatorResult(result)
    }

    fun finish() {
        // Cancels the whole host activity, not just this step.
        loginWizardActivity?.cancel()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // An anonymous subclass that keeps the default guidance behaviour.
        return object : GuidanceStylist() {}
    }

    /**
     * Left empty so that no shared element transition runs between steps.
     */
    override fun onAddSharedElementTransition(
        transition: FragmentTransaction,
        previousFragment: GuidedStepSupportFragment
    ) {
    }
}
