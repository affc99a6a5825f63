/*
 * Maps each kind of submit-login arguments to the wizard fragment class that handles it: Pin goes
 * to PairFragment, Email to EmailLoginFragment, Web to OnlinePairFragment and DeviceLoginOnly to
 * DeviceLoginFailedFragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.EmailLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.OnlinePairFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.PairFragment

fun SubmitLoginFragmentSpecificArgs.toFragmentClass(): Class<out BaseWizardSetupFragment> =
    when(this) {
        is SubmitLoginFragmentSpecificArgs.Pin -> PairFragment::class.java

        is SubmitLoginFragmentSpecificArgs.Email -> EmailLoginFragment::class.java

        is SubmitLoginFragmentSpecificArgs.Web -> OnlinePairFragment::class.java

        is SubmitLoginFragmentSpecificArgs.DeviceLoginOnly -> DeviceLoginFailedFragment::class.java
    }
