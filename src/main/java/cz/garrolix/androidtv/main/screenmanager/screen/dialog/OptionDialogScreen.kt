package cz.garrolix.androidtv.main.screenmanager.screen.dialog

import cz.garrolix.androidtv.dialog.general.GeneralQuestionFragment
import cz.garrolix.androidtv.main.screenmanager.Screen

/**
 * The dialog lists the options as buttons; onConfirm receives the id of the picked option.
 */
class OptionDialogScreen(
    private val title: String,
    private val options: List<GeneralQuestionDialogOption>,
    private val onConfirm: (Any?) -> Unit,
) : Screen<GeneralQuestionFragment>() {

    override fun newFragmentInstance(): GeneralQuestionFragment {
        return GeneralQuestionFragment.newInstance(title, options) { picked ->
            onConfirm((picked as? GeneralQuestionDialogOption)?.id ?: picked)
        }
    }

    override fun blurredBackground() = true
}
