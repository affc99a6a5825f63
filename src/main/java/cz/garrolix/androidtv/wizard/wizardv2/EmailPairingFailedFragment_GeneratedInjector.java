/*
 * Declares one method that injects dependencies into an EmailPairingFailedFragment instance.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

public interface EmailPairingFailedFragment_GeneratedInjector {
  void injectEmailPairingFailedFragment(EmailPairingFailedFragment emailPairingFailedFragment);
}
