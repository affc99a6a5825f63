/*
 * Drives a reusable question dialog. `initDialog` turns a `GeneralDialogType` into a title, a
 * description, an initially focused button index and a list of buttons, and pushes them into
 * LiveData for the view. Each button's click does one of three things: it posts to the
 * screen-manager or main bus, runs a local action (settings reset, pairing deletion, restart), or
 * calls a callback passed in by the caller. A null type gives an empty title, an empty description
 * and no buttons. Pairing deletion reports its outcome through `logoutEvent` or `errorEvent`.
 */
package cz.garrolix.androidtv.dialog.general

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context

import androidx.lifecycle.MutableLiveData

import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation.*
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.login.LoginService
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.DeletePairingScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.GeneralQuestionDialogOption
import cz.garrolix.androidtv.util.CleanUtil
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.util.RestartUtil

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Dependencies wrapped in dagger `Lazy` are created only on their first `get()`, which happens
 * only inside button actions or when the device-deactivated buttons are built.
 */
@HiltViewModel
class GeneralQuestionDialogViewModel @Inject constructor(
        @param:ApplicationContext private val appContext: Context,
        private val stringProvider: StringProvider,
        private val mainRxBus: MainRxBus,
        private val screenManagerBus: ScreenManagerBus,
        private val mediaController: Lazy<MediaController>,
        private val userService: Lazy<UserService>,
        val loginService: Lazy<LoginService>,
        val cleanUtil: Lazy<CleanUtil>,
        val restartUtil: RestartUtil
) : BaseViewModel() {

    /**
     * Holds the result of `getTitleConfig` passed through `toOptional`, so a type without a title
     * still produces a value.
     */
    var title = MutableLiveData<Optional<String>>()
        private set
    var description = MutableLiveData<Optional<String>>()
        private set
    /**
     * Starts as an empty list, so observers see no buttons until `initDialog` runs.
     */
    var buttons = MutableLiveData<List<RectangleButton>>(emptyList())
        private set

    /**
     * Position in `buttons` of the button that gets focus first; only `initDialog` changes it.
     */
    var initButtonSelectionIndex = 0
        private set

    /**
     * Receives every pairing-deletion failure except one whose message is exactly "no device".
     */
    val errorEvent = MutableLiveData<Throwable>()
    /**
     * Fired when pairing deletion completes, when it fails with "no device", or when the stored
     * device id or password is missing.
     */
    val logoutEvent = SingleLiveEvent.Empty()

    /**
     * Every call recomputes all four values from `type`. `initButtonSelectionIndex` is assigned
     * before `buttons` is set, so code reacting to the new buttons already reads the matching
     * index.
     */
    fun initDialog(type: GeneralDialogType?,
                   outerPositiveAction: ((Any) -> Unit)? = null,
                   outerNegativeAction: (() -> Unit)? = null,
                   customTitle: String? = null,
                   options: List<GeneralQuestionDialogOption>? = null) {
        title.value = getTitleConfig(type, customTitle).toOptional()
        description.value = getDescriptionConfig(type).toOptional()
        initButtonSelectionIndex = getInitSelectionIndexButtonConfig(type)
        buttons.value = getButtonConfig(type, outerPositiveAction, outerNegativeAction, options)
    }

    /**
     * `customTitle` is used only by `OPTIONS_PICKER`; for every other type it is ignored.
     */
    private fun getTitleConfig(type: GeneralDialogType?, customTitle: String?): String? = when (type) {
        null -> null
        GeneralDialogType.EXIT_APP -> stringProvider.translate(DO_YOU_REALLY_WANT_TO_EXIT_APP)
        GeneralDialogType.RESET_SETTINGS -> stringProvider.translate(RESET_SETTINGS)
        GeneralDialogType.DELETE_PAIRING -> stringProvider.translate(DELETE_PAIRING)
        GeneralDialogType.DEVICE_DEACTIVATED -> stringProvider.translate(THIS_DEVICE_IS_DISABLED)
        GeneralDialogType.CONFIRM_CHANNEL_SORT -> stringProvider.translate(SAVE_CHANGES)
        GeneralDialogType.OPTIONS_PICKER -> customTitle
    }

    /**
     * `EXIT_APP` and `OPTIONS_PICKER` have no description, so both yield null here.
     */
    private fun getDescriptionConfig(type: GeneralDialogType?): String? = when (type) {
        null -> null
        GeneralDialogType.EXIT_APP -> null
        GeneralDialogType.RESET_SETTINGS -> stringProvider.translate(ALL_YOUR_SETTINGS_WILL_BE_RESET_TO_DEFAULT_VALUE)
        GeneralDialogType.DELETE_PAIRING -> stringProvider.translate(DO_YOU_REALLY_WANT_TO_DELETE_YOUR_PAIRING)
        GeneralDialogType.DEVICE_DEACTIVATED -> {
            // The `/setup` path is appended directly to the website resource string, and the
            // result fills the format argument of the translated sentence.
            val url = "${appContext.getString(R.string.website)}$DEACTIVATED_PATH"
            stringProvider.translate(TO_REACTIVATE_THIS_DEVICE_PLEASE_VISIT_S, arrayOf(url))
        }
        GeneralDialogType.CONFIRM_CHANNEL_SORT -> stringProvider.translate(CHOOSE_TO_CONFIRM_OR_DISCARD_CHANGES)
        GeneralDialogType.OPTIONS_PICKER -> null
    }

    /**
     * For `CONFIRM_CHANNEL_SORT` the buttons are [DISCARD, SAVE], so index 1 puts initial focus on
     * SAVE. Every other type focuses the first button.
     */
    private fun getInitSelectionIndexButtonConfig(type: GeneralDialogType?): Int {
        return when (type) {
            GeneralDialogType.CONFIRM_CHANNEL_SORT -> 1
            else -> 0
        }
    }

    /**
     * The caller's callbacks are used only by `CONFIRM_CHANNEL_SORT` and `OPTIONS_PICKER`, and
     * `options` only by `OPTIONS_PICKER`. The other types build fixed buttons.
     */
    private fun getButtonConfig(type: GeneralDialogType?,
                                outerPositiveAction: ((Any) -> Unit)?,
                                outerNegativeAction: (() -> Unit)?,
                                options: List<GeneralQuestionDialogOption>? = null
    ): List<RectangleButton> = when (type) {
        null -> emptyList()
        GeneralDialogType.EXIT_APP -> getExitAppButtons()
        GeneralDialogType.RESET_SETTINGS -> getResetSettingsButtons()
        GeneralDialogType.DELETE_PAIRING -> getDeletePairingButtons()
        GeneralDialogType.DEVICE_DEACTIVATED -> getDeviceDeactivatedButtons()
        GeneralDialogType.CONFIRM_CHANNEL_SORT -> getConfirmChannelSortButtons(
                outerPositiveAction,
                outerNegativeAction
        )
        GeneralDialogType.OPTIONS_PICKER -> getOptionsPickerButtons(options, outerPositiveAction)
    }

    /**
     * NO comes first and therefore gets the default focus; it only navigates back. YES posts the
     * app-exit message on the main bus.
     */
    private fun getExitAppButtons() = listOf(
            RectangleButton.Dynamic(
                    name = stringProvider.translate(NO),
                    icon = null,
                    true,
                    onClick = { screenManagerBus.goBackMessage.post() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            ),
            RectangleButton.Dynamic(
                    name = stringProvider.translate(YES),
                    icon = null,
                    true,
                    onClick = { mainRxBus.exitAppMessage.post() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            )
    )

    /**
     * YES calls `resetSettings`, which ends in an app restart.
     */
    private fun getResetSettingsButtons() = listOf(
            RectangleButton.Dynamic(
                    name = stringProvider.translate(NO),
                    icon = null,
                    true,
                    onClick = { screenManagerBus.goBackMessage.post() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            ),
            RectangleButton.Dynamic(
                    name = stringProvider.translate(YES),
                    icon = null,
                    true,
                    onClick = { resetSettings() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            )
    )

    /**
     * UNPAIR runs `deletePairing`, whose result arrives asynchronously through `logoutEvent` or
     * `errorEvent` rather than through navigation.
     */
    private fun getDeletePairingButtons() = listOf(
            RectangleButton.Dynamic(
                    name = stringProvider.translate(RETURN),
                    icon = null,
                    true,
                    onClick = { screenManagerBus.goBackMessage.post() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            ),
            RectangleButton.Dynamic(
                    name = stringProvider.translate(UNPAIR),
                    icon = null,
                    true,
                    onClick = { deletePairing() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            )
    )

    /**
     * The first label embeds the account name, or "no_account" when there is none. Clicking it
     * switches to `DeletePairingScreen`, and RETRY calls `restartUtil.restart(false)`.
     */
    private fun getDeviceDeactivatedButtons() = listOf(
            RectangleButton.Dynamic(
                    name = stringProvider.translate(UNPAIR_FROM_ACCOUNT_S, arrayOf(getUserEmail())),
                    icon = null,
                    true,
                    onClick = { screenManagerBus.changeScreenMessage.post(DeletePairingScreen()) },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            ),
            RectangleButton.Dynamic(
                    name = stringProvider.translate(RETRY),
                    icon = null,
                    true,
                    onClick = { restartUtil.restart(false) },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            )
    )

    /**
     * A null callback leaves its button clickable but doing nothing. The positive callback takes
     * `Any`, so SAVE passes `Unit` as its argument.
     */
    private fun getConfirmChannelSortButtons(
            outerPositiveAction: ((Any) -> Unit)?,
            outerNegativeAction: (() -> Unit)?
    ) = listOf(
            RectangleButton.Dynamic(
                    name = stringProvider.translate(DISCARD),
                    icon = null,
                    true,
                    onClick = { outerNegativeAction?.invoke() },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            ),
            RectangleButton.Dynamic(
                    name = stringProvider.translate(SAVE),
                    icon = null,
                    true,
                    onClick = { outerPositiveAction?.invoke(Unit) },
                    textAlignment = RectangleButton.TextAlignment.CENTER
            )
    )

    /**
     * Builds one button per option, labelled with `option.value`. Only selected options get the
     * check icon. A click hands that option object to `outerPositiveAction`. Null options give no
     * buttons. Example: three options with the second selected produce three buttons, and only the
     * second shows the check. `textAlignment` is not passed, so `Dynamic`'s default applies.
     */
    private fun getOptionsPickerButtons(
        options: List<GeneralQuestionDialogOption>?,
        outerPositiveAction: ((Any) -> Unit)?,
    ) = options?.map { option ->
        RectangleButton.Dynamic(
            name = option.value,
            icon = if (option.isSelected) R.drawable.ic_dialog_picker_check else null,
            true,
            onClick = { outerPositiveAction?.invoke(option) }
        )
    } ?: emptyList()

    /**
     * Returns the account's `name`, or the literal "no_account" when `getAccount()` returns null.
     */
    private fun getUserEmail(): String {
        return loginService.get().getAccount()?.name ?: "no_account"
    }

    /**
     * Preferences are reset first, then the default audio track is selected, then the app is
     * restarted.
     */
    private fun resetSettings() {
        PreferenceUtil.resetPreferences(appContext)
        mediaController.get().selectDefaultAudioTrack()
        restartUtil.restart()
    }

    private fun deletePairing() {
        // Both credentials are read from the lazily created `LoginService`; either one may be
        // null.
        val deviceId = loginService.get().getAccountDeviceId()
        val password = loginService.get().getAccountPassword()
        if (deviceId != null && password != null) {
            val singleObserver = userService.get().deletePairing(deviceId, password)
            // A failure whose message equals "no device" is treated like success and logs out. Any
            // other failure is stored in `errorEvent`.
            subscribeCompletable(singleObserver,
                onComplete = { logoutEvent.call() },
                onError = { if (it.message == "no device") logoutEvent.call() else errorEvent.value = it }
            )
        } else {
            // With either credential missing there is nothing to send, so no request is made and
            // the logout is fired directly.
            logoutEvent.call()
        }
    }

    companion object {
        /**
         * Concatenated to the website string with no separator, so a trailing slash on that
         * resource would give a double slash.
         */
        private const val DEACTIVATED_PATH = "/setup"
    }
}
