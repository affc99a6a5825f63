/*
 * Declares one method that injects dependencies into a LoginCompleteFragment instance.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

public interface LoginCompleteFragment_GeneratedInjector {
  void injectLoginCompleteFragment(LoginCompleteFragment loginCompleteFragment);
}
