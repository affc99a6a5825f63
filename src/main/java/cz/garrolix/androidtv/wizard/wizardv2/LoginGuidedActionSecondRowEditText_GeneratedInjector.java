/*
 * Declares one method that injects dependencies into a LoginGuidedActionSecondRowEditText
 * instance.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

public interface LoginGuidedActionSecondRowEditText_GeneratedInjector {
  void injectLoginGuidedActionSecondRowEditText(
      LoginGuidedActionSecondRowEditText loginGuidedActionSecondRowEditText);
}
