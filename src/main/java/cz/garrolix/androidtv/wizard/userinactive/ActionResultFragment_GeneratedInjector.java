/*
 * Declares the one method that injects an ActionResultFragment.
 */
package cz.garrolix.androidtv.wizard.userinactive;

public interface ActionResultFragment_GeneratedInjector {
  void injectActionResultFragment(ActionResultFragment actionResultFragment);
}
