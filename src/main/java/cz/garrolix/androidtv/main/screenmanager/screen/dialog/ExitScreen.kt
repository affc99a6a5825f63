/*
 * Stack entry for the exit question: a GeneralQuestionFragment of type EXIT_APP, shown over a
 * blurred screenshot of the screen below it.
 */
package cz.garrolix.androidtv.main.screenmanager.screen.dialog

import cz.garrolix.androidtv.dialog.general.GeneralDialogType
import cz.garrolix.androidtv.dialog.general.GeneralQuestionFragment
import cz.garrolix.androidtv.main.screenmanager.Screen

class ExitScreen : Screen<GeneralQuestionFragment>() {

    override fun newFragmentInstance(): GeneralQuestionFragment {
        return GeneralQuestionFragment.newInstance(GeneralDialogType.EXIT_APP)
    }

    override fun blurredBackground() = true
}
