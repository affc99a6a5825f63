/*
 * Shows a leanback guided-step screen where the user enters an email and password, then presses a
 * sign-in action that opens SubmitLoginFragment with those credentials. Three actions are built in
 * a fixed order (email, password, sign-in), and later code reads them back by position through the
 * index constants. A custom actions stylist gives each action its own view type, and as view
 * holders are created it captures the two editable rows' description TextViews and the sign-in
 * row's view. Each finished or cancelled edit re-checks both fields, enables or disables sign-in,
 * masks or restores the row titles and restyles the captured TextView.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import cz.garrolix.android.common.extensions.setTextAppearanceCompat
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.message.SimpleMessageUtil
import cz.garrolix.androidtv.testing.ContentDescriptionHelper
import cz.garrolix.androidtv.wizard.wizardv2.BaseGuidedActionsStylist
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * These indexes are also positions in the actions list: email at 0 and password at 1, so TV_COUNT
 * is 2.
 */
private const val EMAIL_TV_INDEX = 0
private const val PASSWORD_TV_INDEX = EMAIL_TV_INDEX + 1
private const val TV_COUNT = PASSWORD_TV_INDEX + 1
/**
 * Sign-in is the third action added, so its position equals TV_COUNT, which is 2.
 */
private const val SIGN_IN_BUTTON_INDEX = TV_COUNT

private const val ACTION_ID_EMAIL_EDITABLE = 1L
private const val ACTION_ID_PASSWORD_EDITABLE = 2L
private const val ACTION_ID_DO_SIGN_IN = 3L

/**
 * View types returned from getItemViewType; 1 and 2 map to TextView slots through
 * viewTypeToTvIndex, while 3 marks the sign-in row.
 */
private const val ACTION_TYPE_EMAIL = 1
private const val ACTION_TYPE_PASSWORD = 2
private const val ACTION_TYPE_SIGN_IN = 3

private const val CONTENT_DESC_ID = "login_sign_in_credentials"

private const val EMAIL_DESC = "email"
private const val PASSWORD_DESC = "password"
private const val SIGN_IN_DESC = "sign_in"

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class EmailLoginFragment : Hilt_EmailLoginFragment() {

    /**
     * Slots are filled as the view holders for the email and password rows are created, in
     * whatever order that happens.
     */
    private val firstRowTextViewsTemp = arrayOfNulls<TextView>(TV_COUNT)
    /**
     * Assigned only once both slots are non-null; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstRowTextViews: List<TextView>

    /**
     * Null until the sign-in row's view holder is created, so content-description updates made
     * through ?. do nothing before that.
     */
    private var signInView: View? = null

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {

        val title = stringProvider.translate(Translation.SIGN_IN)
        // Fills the placeholder with the configured customization URL, or with R.string.website
        // when there is no config or no URL.
        val description = stringProvider.translate(Translation.ENTER_YOUR_S_ACCOUNT_CREDENTIALS, appUpdateCheckUtil.appConfig?.customizationUrl ?: getString(R.string.website))

        return GuidanceStylist.Guidance(
                title,
                description,
                "",
                null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The typed value lives in editTitle, which starts empty, while title holds the prompt
        // until updateActionsAfterEdit replaces it.
        val action1 = GuidedAction.Builder(activity)
                .id(ACTION_ID_EMAIL_EDITABLE)
                .title(stringProvider.translate(Translation.ENTER_YOUR_EMAIL))
                .editTitle("")
                .description(stringProvider.translate(Translation.EMAIL))
                .editable(true)
                .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .build()

        val action2 = GuidedAction.Builder(activity)
                .id(ACTION_ID_PASSWORD_EDITABLE)
                .title(stringProvider.translate(Translation.ENTER_YOUR_PASSWORD))
                .editTitle("")
                .description(stringProvider.translate(Translation.PASSWORD_SETTINGS))
                .editable(true)
                .editInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .build()

        val action3 = GuidedAction.Builder(activity)
                .id(ACTION_ID_DO_SIGN_IN)
                .title(stringProvider.translate(Translation.SIGN_IN))
                .enabled(false) // disabled by default until these two fields have something in them
                .build()

        // This order must match EMAIL_TV_INDEX, PASSWORD_TV_INDEX and SIGN_IN_BUTTON_INDEX,
        // because the actions are read back by position.
        actions.add(action1)
        actions.add(action2)
        actions.add(action3)

    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        super.onGuidedActionClicked(action)

        // "Sign in" button clicked
        if (action?.id == ACTION_ID_DO_SIGN_IN) {
            val email = actions[EMAIL_TV_INDEX].editTitle.toString()

            // A whitespace-only field counts as filled and enables sign-in, but it trims to empty
            // here, so the error is shown instead.
            if (email.trim().isEmpty()) {
                SimpleMessageUtil.displayLoginError(requireActivity(), stringProvider.translate(Translation.EMAIL_IS_EMPTY))
                return
            }

            val password = actions[PASSWORD_TV_INDEX].editTitle.toString()

            if (password.trim().isEmpty()) {
                SimpleMessageUtil.displayLoginError(requireActivity(), stringProvider.translate(Translation.PASSWORD_IS_EMPTY))
                return
            }
            // Carries the progress title together with the same title and description this screen
            // uses in its guidance.
            val sharedArgs = SubmitLoginFragmentSharedArgs(
                stringProvider.translate(Translation.SIGNING_IN),
                stringProvider.translate(Translation.SIGN_IN),
                stringProvider.translate(Translation.ENTER_YOUR_S_ACCOUNT_CREDENTIALS, appUpdateCheckUtil.appConfig?.customizationUrl
                    ?: getString(R.string.website))
            )
            val specificArgs = SubmitLoginFragmentSpecificArgs.Email(
                email,
                password
            )
            val loginFragment = SubmitLoginFragment.newInstance(
                SubmitLoginFragmentArgs(
                    sharedArgs = sharedArgs,
                    specificArgs = specificArgs
                )
            )
            GuidedStepSupportFragment.add(fragmentManager, loginFragment)
        }
    }

    /**
     * A cancelled edit still refreshes the state, because the field's content may have changed.
     */
    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        super.onGuidedActionEditCanceled(action)
        updateActionsAfterEdit(action)
    }

    override fun onGuidedActionEdited(action: GuidedAction) {
        super.onGuidedActionEdited(action)
        updateActionsAfterEdit(action)
    }

    /**
     * The update runs before super, so the titles and enabled state are current when super picks
     * the next action.
     */
    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        updateActionsAfterEdit(action)
        return super.onGuidedActionEditedAndProceed(action)
    }

    /**
     * Shared by every edit outcome: it enables sign-in only when both fields have text, then
     * refreshes the edited row's title and text style.
     */
    private fun updateActionsAfterEdit(action: GuidedAction) {
        val email = actions[EMAIL_TV_INDEX].editTitle
        val password = actions[PASSWORD_TV_INDEX].editTitle
        // Uses isNotEmpty rather than isNotBlank, so a field holding only spaces counts as filled.
        val bothAreFilled = email.isNotEmpty() && password.isNotEmpty()

        actions[SIGN_IN_BUTTON_INDEX].isEnabled = bothAreFilled
        // Without this notification the adapter would not rebind the row, and the new enabled
        // state would not appear.
        notifyActionChanged(SIGN_IN_BUTTON_INDEX)
        // Keeps the sign-in view's content description in step with its enabled state.
        val contentDescriptionWithIdAndEnabled = ContentDescriptionHelper.createContentDescriptionWithIdAndEnabled(SIGN_IN_DESC, bothAreFilled)
        signInView?.contentDescription =  contentDescriptionWithIdAndEnabled

        when (action.id) {
            ACTION_ID_EMAIL_EDITABLE -> {
                // The email row shows the typed address as its title and falls back to the prompt
                // when the input is blank.
                action.title = if (action.editTitle != null && !action.editTitle.isBlank()) {
                    action.editTitle!!
                } else {
                    stringProvider.translate(Translation.ENTER_YOUR_EMAIL)
                }
            }
            ACTION_ID_PASSWORD_EDITABLE -> {
                action.title = if (action.editTitle.isNotBlank()) {
                    // Replaces each character with a bullet, so "abc" becomes "•••".
                    action.editTitle.replace(Regex("."), "•")
                } else {
                    stringProvider.translate(Translation.ENTER_YOUR_PASSWORD)
                }
            }
        }

        // Only the two editable actions map to an index; sign-in gives null and skips the restyle.
        val tvIndex = editableActionIdToTvIndex(action.id)
        if (tvIndex != null) {
            val tv = firstRowTextViews[tvIndex]
            // Modified style while the field has text, default style once it is empty again.
            val appearance = if (action.editTitle != null && action.editTitle.isNotEmpty()) {
                R.style.ActionTitleStyleModified
            } else {
                R.style.ActionTitleStyleDefault
            }
            tv.setTextAppearanceCompat(appearance)
        }
    }

    /**
     * Maps a view type to its TextView slot; for example ACTION_TYPE_PASSWORD (2) gives index 1,
     * and any other type gives null.
     */
    private fun viewTypeToTvIndex(viewType: Int): Int? = when (viewType) {
        ACTION_TYPE_EMAIL -> EMAIL_TV_INDEX
        ACTION_TYPE_PASSWORD -> PASSWORD_TV_INDEX
        else -> null
    }

    private fun editableActionIdToViewType(actionId: Long): Int? = when (actionId) {
        ACTION_ID_EMAIL_EDITABLE -> ACTION_TYPE_EMAIL
        ACTION_ID_PASSWORD_EDITABLE -> ACTION_TYPE_PASSWORD
        else -> null
    }

    /**
     * Chains the two mappings, so ACTION_ID_EMAIL_EDITABLE (1) goes to ACTION_TYPE_EMAIL (1) and
     * then to index 0.
     */
    private fun editableActionIdToTvIndex(actionId: Long): Int? =
            editableActionIdToViewType(actionId)?.let { viewTypeToTvIndex(it) }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : BaseGuidedActionsStylist() {
            /**
             * Editable actions get their own type, sign-in gets 3, and any other id falls back to
             * the base type.
             */
            override fun getItemViewType(action: GuidedAction): Int {
                return editableActionIdToViewType(action.id)
                    ?: if (action.id == ACTION_ID_DO_SIGN_IN) ACTION_TYPE_SIGN_IN else super.getItemViewType(action)
            }

            override fun onProvideItemLayoutId(viewType: Int): Int {
                return when {
                    // Both editable rows share the custom login layout, while sign-in uses the
                    // stylist's no-argument default layout.
                    viewTypeToTvIndex(viewType) != null -> R.layout.action_custom_login_items
                    viewType == ACTION_TYPE_SIGN_IN -> this.onProvideItemLayoutId()
                    else -> super.onProvideItemLayoutId(viewType)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidedActionsStylist.ViewHolder {
                val vh = super.onCreateViewHolder(parent, viewType)

                when {
                    viewTypeToTvIndex(viewType) != null -> {
                        val tvIndex = viewTypeToTvIndex(viewType)!!
                        // Stores the row's description view, which updateActionsAfterEdit and the
                        // focus listener later restyle.
                        firstRowTextViewsTemp[tvIndex] = vh.descriptionView
                        // Focusing a row switches its stored view to the modified style; the next
                        // edit callback sets it back to default if the field is still empty.
                        vh.titleView.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                firstRowTextViews[tvIndex].setTextAppearanceCompat(R.style.ActionTitleStyleModified)
                            }
                        }

                        val viewsWithoutNulls = firstRowTextViewsTemp.filterNotNull()

                        // The list is published only when both rows have been captured, which ends
                        // the lateinit window.
                        if (viewsWithoutNulls.size == TV_COUNT) {
                            firstRowTextViews = viewsWithoutNulls
                        }
                    }
                    viewType == ACTION_TYPE_SIGN_IN -> {
                        signInView = vh.itemView
                        // Starts as disabled, matching action3, which is built with
                        // enabled(false).
                        val contentDescriptionWithIdAndEnabled = ContentDescriptionHelper.createContentDescriptionWithIdAndEnabled(SIGN_IN_DESC, false)
                        signInView?.contentDescription =  contentDescriptionWithIdAndEnabled
                    }
                }
                return vh
            }

            /**
             * Supplies each editable row's id string for its content description; sign-in and any
             * other action get null.
             */
            override fun getDescriptionByAction(action: GuidedAction) = when (action.id) {
                ACTION_ID_EMAIL_EDITABLE -> EMAIL_DESC
                ACTION_ID_PASSWORD_EDITABLE -> PASSWORD_DESC
                else -> null
            }

        }
    }

    /**
     * Root id used to build this screen's content descriptions.
     */
    override fun getFragmentRootIdForContentDescription() = CONTENT_DESC_ID

    /**
     * Applies the login-specific theme to this guided step.
     */
    override fun onProvideTheme() = R.style.LoginTheme

}
