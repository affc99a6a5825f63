/*
 * Shows a leanback guided-step screen announcing an app update, driven entirely by the AppConfig
 * passed in the fragment arguments. newInstance stores the config, onCreate reads it back before
 * the base class runs, and the guidance texts and both actions are then derived from it. The first
 * action either opens the config's button URL in a web view dialog or starts the device's update
 * route. The second action posts either an exit-app or a close-screen message on MainRxBus, chosen
 * by whether the status is BLOCK.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import cz.garrolix.android.common.extensions.isNotNullOrBlank
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.app.UpdateMethod
import cz.garrolix.androidtv.dialog.WebViewDialogFragment
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.util.AppLauncher
import cz.garrolix.androidtv.util.GooglePlayStoreUtil
import cz.garrolix.androidtv.util.extensions.getSafe
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val CONTENT_DESC_ID = "app_update_available"
private const val APP_CONFIG = "app_config"

/**
 * Ids matched in onGuidedActionClicked; the screen always shows UPDATE plus exactly one of the
 * other two.
 */
private const val SKIP_UPDATE_ACTION_ID: Long = 0
private const val CLOSE_APP_ACTION_ID: Long = 1
private const val UPDATE_ACTION_ID: Long = 2

@AndroidEntryPoint(BaseWizardSetupFragment::class)
class AppUpdateAvailableFragment: Hilt_AppUpdateAvailableFragment()  {

    companion object {
        fun newInstance(appConfig: AppConfig): AppUpdateAvailableFragment {
            val args = Bundle()
            args.putParcelable(APP_CONFIG, appConfig)
            return AppUpdateAvailableFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Set in onCreate; every text and action builder below reads it, so none may run earlier.
     */
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var googlePlayStoreUtil: GooglePlayStoreUtil

    @Inject
    lateinit var appLauncher: AppLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate, because the leanback onCreate calls onCreateActions, which
        // reads appConfig. Missing arguments throw IllegalStateException, and a wrong value type
        // fails the cast.
        appConfig = checkNotNull(arguments).get(APP_CONFIG) as AppConfig
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.findViewById<View>(R.id.app_logo_layout)?.setVisible()
        setBackground(view)
        // Paints the action panel in a solid very dark grey, separate from the content frame's
        // drawable.
        view?.findViewById<View>(R.id.action_fragment_background)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_very_dark))
        return view
    }

    private fun setBackground(view: View?) {
        view?.findViewById<View>(R.id.content_frame)?.background = drawableProvider.getDrawable(R.drawable.app_update_available_background)
    }

    /**
     * A configured button text wins; null or blank text, e.g. "  ", falls back to the translated
     * UPDATE label.
     */
    private fun getUpdateButtonText(): String {
        val customText = appConfig.buttonText
        return if (customText.isNullOrBlank()) {
            stringProvider.translate(Translation.UPDATE)
        } else {
            customText
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(activity)
                .id(UPDATE_ACTION_ID)
                .title(getUpdateButtonText())
                .build()
        )
        // BLOCK status replaces the skip option with exit, so a blocking update cannot be
        // dismissed; any other status offers NOT_NOW.
        actions.add(
            if (appConfig.statusType == AppConfigStatus.BLOCK) {
                GuidedAction.Builder(activity)
                    .id(CLOSE_APP_ACTION_ID)
                    .title(stringProvider.translate(Translation.EXIT_APP))
                    .build()
            } else {
                GuidedAction.Builder(activity)
                    .id(SKIP_UPDATE_ACTION_ID)
                    .title(stringProvider.translate(Translation.NOT_NOW))
                    .build()
            }
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // A null action returns without effect, and ids outside the three constants are ignored.
        when (action?.id ?: return) {
            UPDATE_ACTION_ID -> {
                handleUpdateButton()
            }
            CLOSE_APP_ACTION_ID -> {
                mainRxBus.exitAppMessage.post()
            }
            SKIP_UPDATE_ACTION_ID -> {
                mainRxBus.closeUpdateAvailableScreenMessage.post()
            }
        }
    }

    /**
     * A non-blank configured title wins; otherwise the fallback depends on status, e.g. BLOCK
     * gives REQUIRED_UPDATE and anything else NEW_UPDATE.
     */
    private fun getMessageTitle(): String {
        val text =  appConfig.messageTitle
        return if (text.isNullOrBlank().not()) {
            text!!
        } else {
            if (appConfig.statusType == AppConfigStatus.BLOCK) {
                stringProvider.translate(Translation.REQUIRED_UPDATE)
            } else {
                stringProvider.translate(Translation.NEW_UPDATE)
            }
        }
    }

    /**
     * Same rule as the title: configured text if non-blank, else a BLOCK-specific or general
     * translated prompt.
     */
    private fun getMessageText(): String {
        val text =  appConfig.messageText
        return if (text.isNullOrBlank().not()) {
            text!!
        } else {
            if (appConfig.statusType == AppConfigStatus.BLOCK) {
                stringProvider.translate(Translation.UPDATE_IS_REQUIRED_WOULD_YOU_LIKE_DOWNLOAD)
            } else {
                stringProvider.translate(Translation.NEWER_VERSION_AVAILABLE_WOULD_YOU_LIKE_DOWNLOAD)
            }
        }
    }

    /**
     * Title and text only; no breadcrumb and no icon.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getMessageTitle(),
            getMessageText(),
            null,
            null
        )
    }

    /**
     * A non-blank buttonUrl takes precedence over the built-in update route, so the config can
     * send users to a web page instead.
     */
    private fun handleUpdateButton() {
        appConfig.buttonUrl.also {
            if (it.isNotNullOrBlank()) {
                displayWebPage(it!!)
            } else {
                updateApp()
            }
        }
    }

    /**
     * Shown through childFragmentManager under the tag "web_view", so the dialog is owned by this
     * fragment.
     */
    private fun displayWebPage(webPageUrl: String) =
        WebViewDialogFragment.newInstance(webPageUrl).show(childFragmentManager, "web_view")

    /**
     * The branch is picked by the update method of a fresh ThisDevice.Device(): PLAY_STORE goes
     * through googlePlayStoreUtil, WRAPPER through appLauncher.startAospWrapper.
     */
    private fun updateApp() =
        when(ThisDevice.Device().updateMethod) {
            UpdateMethod.PLAY_STORE -> googlePlayStoreUtil.launchThisApp()
            UpdateMethod.WRAPPER -> appLauncher.startAospWrapper()
        }.getSafe()

    /**
     * Root id used by the base class for this screen's content descriptions.
     */
    override fun getFragmentRootIdForContentDescription(): String {
        return CONTENT_DESC_ID
    }
}
