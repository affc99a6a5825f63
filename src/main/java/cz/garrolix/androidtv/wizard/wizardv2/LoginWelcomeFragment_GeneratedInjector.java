/*
 * Declares one method that injects dependencies into a LoginWelcomeFragment instance.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

public interface LoginWelcomeFragment_GeneratedInjector {
  void injectLoginWelcomeFragment(LoginWelcomeFragment loginWelcomeFragment);
}
