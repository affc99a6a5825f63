/*
 * Declares the one method that injects an EmailChangeFragment.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change;

public interface EmailChangeFragment_GeneratedInjector {
  void injectEmailChangeFragment(EmailChangeFragment emailChangeFragment);
}
