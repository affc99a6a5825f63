/*
 * Declares the method Hilt calls to inject a LoginWizardActivity's fields.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

public interface LoginWizardActivity_GeneratedInjector {
  void injectLoginWizardActivity(LoginWizardActivity loginWizardActivity);
}
