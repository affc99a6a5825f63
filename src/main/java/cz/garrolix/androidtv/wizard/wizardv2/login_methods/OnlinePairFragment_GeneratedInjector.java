/*
 * Declares the method through which Hilt injects an OnlinePairFragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods;

public interface OnlinePairFragment_GeneratedInjector {
  void injectOnlinePairFragment(OnlinePairFragment onlinePairFragment);
}
