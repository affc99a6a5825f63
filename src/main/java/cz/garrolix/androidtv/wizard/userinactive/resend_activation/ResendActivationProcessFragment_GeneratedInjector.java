/*
 * Declares one method that injects dependencies into a given ResendActivationProcessFragment
 * instance.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation;

public interface ResendActivationProcessFragment_GeneratedInjector {
  void injectResendActivationProcessFragment(
      ResendActivationProcessFragment resendActivationProcessFragment);
}
