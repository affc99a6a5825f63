/*
 * Shows a full-screen dialog that explains the remote control buttons and has one continue button
 * that closes it. Callers create it through newInstance, which puts an optional button title into
 * the arguments. They then pass in a StringProvider and a listener with the setters before the
 * view is built, because onCreateView reads the provider for every label. The texts in the four
 * button slots are swapped when the device is an AospBox4Device. Both references set through the
 * setters are cleared in onDestroyView.
 */
package cz.garrolix.androidtv.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.AospBox4Device
import cz.garrolix.androidtv.app.ThisDevice
import kotlin.jvm.JvmStatic

class RemoteButtonsHelpFragment : DialogFragment() {

    /**
     * Called after dismiss() when the continue button is clicked, and cleared in onDestroyView.
     */
    private var mOnContinueButtonClickListener: OnContinueButtonClickListener? = null
    /**
     * Source of every label text. While it is null, each label gets null and so shows as empty.
     */
    private var stringProvider: StringProvider? = null

    interface OnContinueButtonClickListener {
        fun onContinueButtonClicked()
    }

    /**
     * The title given to newInstance, or null when the fragment has no arguments or no title was
     * stored.
     */
    private val continueButtonTitle: String?
        get() {
            val arguments = arguments ?: return null
            return arguments.getString(CONTINUE_BUTTON_TITLE_KEY)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only devices flagged as needing the workaround drop the dialog title bar. The dialog
        // exists by now and gets its content only after this returns, as requestFeature needs.
        if (ThisDevice.Device().needsFullscreenDialogWorkaround) {
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        val rootView = inflater.inflate(R.layout.fragment_help_remote_buttons, container)

        rootView.findViewById<TextView>(R.id.helpRemoteButtonsTitle).text = stringProvider?.translate(Translation.USE_YOUR_TV_APP_TO_THE_FULLEST)
        rootView.findViewById<TextView>(R.id.helpRemoteButtonsSubtitle).text = stringProvider?.translate(Translation.USE_THESE_BUTTONS_TO_CONTROL_THE_APP)
        rootView.findViewById<ImageView>(R.id.helpRemoteButtonsContent).contentDescription = stringProvider?.translate(Translation.REMOTE_CONTROL_BUTTONS)

        translateHelpLabels(rootView)

        val continueButton = rootView.findViewById<Button>(R.id.continue_button)
        // This is the default label, and configureContinueButton replaces it when newInstance got
        // a non-null title.
        continueButton.setText(stringProvider?.translate(Translation.LAUNCH_THE_APPLICATION))
        configureContinueButton(continueButton)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, after DialogFragment has shown the dialog, and stretches its window
        // to MATCH_PARENT both ways so it fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setOnContinueButtonClickListener(onContinueButtonClickListener: OnContinueButtonClickListener?) {
        mOnContinueButtonClickListener = onContinueButtonClickListener
    }

    override fun onDestroyView() {
        // The references are dropped with the view, so a view built again without calling the
        // setters has empty labels and notifies no one.
        mOnContinueButtonClickListener = null
        stringProvider = null
        super.onDestroyView()
    }

    fun setStringProvider(stringProvider: StringProvider?) {
        this.stringProvider = stringProvider
    }

    private fun translateHelpLabels(rootView: View) {
        // Decides which label set goes into each remote slot. The right-bottom ARROWS slot is the
        // same on every device.
        val isNeoPureStbDevice = ThisDevice.Device() is AospBox4Device

        // For example, on an AospBox4Device the left-top slot reads RETURN and the right-top slot
        // reads HOME__EXIT. On other devices the left-top slot reads OK and the right-top slot
        // reads RETURN.
        rootView.findViewById<TextView>(R.id.leftTopTitleText).text = stringProvider?.translate(if (isNeoPureStbDevice) Translation.RETURN else Translation.OK)
        rootView.findViewById<TextView>(R.id.leftTopDescriptionText).text = stringProvider?.translate(if (isNeoPureStbDevice) Translation.GO_ONE_STEP_BACK else Translation.CONFIRM_YOUR_SELECTION)
        rootView.findViewById<TextView>(R.id.leftBottomTitleText).text = stringProvider?.translate(if (isNeoPureStbDevice) Translation.OK else Translation.HOME__EXIT)
        rootView.findViewById<TextView>(R.id.leftBottomDescriptionText).text = stringProvider?.translate(if (isNeoPureStbDevice) Translation.CONFIRM_YOUR_SELECTION else Translation.EXIT_YOUR_TV_APP_AND_DISPLAY_ALL_AVAILABLE_APPLICATIONS)
        rootView.findViewById<TextView>(R.id.rightTopTitleText).text = stringProvider?.translate(if (isNeoPureStbDevice) Translation.HOME__EXIT else Translation.RETURN)
        rootView.findViewById<TextView>(R.id.rightTopDescriptionText).text = stringProvider?.translate(if (isNeoPureStbDevice) Translation.EXIT_YOUR_TV_APP_AND_DISPLAY_ALL_AVAILABLE_APPLICATIONS else Translation.GO_ONE_STEP_BACK)
        rootView.findViewById<TextView>(R.id.rightBottomTitleText).text = stringProvider?.translate(Translation.ARROWS)
        rootView.findViewById<TextView>(R.id.rightBottomDescriptionText).text = stringProvider?.translate(Translation.NAVIGATE_THROUGH_THE_APP_AND_BROWSE_CONTENT)
    }

    private fun configureContinueButton(continueButton: Button) {
        val continueButtonTitle = this.continueButtonTitle
        // A null title keeps the translated default label set in onCreateView.
        if (continueButtonTitle != null) {
            continueButton.text = continueButtonTitle
        }

        continueButton.setOnClickListener {
            // The dialog is dismissed first and the listener is notified after that.
            dismiss()
            mOnContinueButtonClickListener?.onContinueButtonClicked()
        }
    }

    companion object {

        private const val CONTINUE_BUTTON_TITLE_KEY = "continue_button_title"

        @JvmStatic
        fun newInstance(continueButtonTitle: String?): RemoteButtonsHelpFragment {
            val remoteButtonsHelpFragment = RemoteButtonsHelpFragment()
            val arguments = Bundle()
            // The title is kept in the arguments so continueButtonTitle can read it back, also
            // when the system recreates the fragment.
            arguments.putString(CONTINUE_BUTTON_TITLE_KEY, continueButtonTitle)
            remoteButtonsHelpFragment.arguments = arguments
            return remoteButtonsHelpFragment
        }
    }
}
