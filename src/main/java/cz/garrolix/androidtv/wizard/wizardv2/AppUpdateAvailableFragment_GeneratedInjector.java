/*
 * Declares one method that injects dependencies into an AppUpdateAvailableFragment instance.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

public interface AppUpdateAvailableFragment_GeneratedInjector {
  void injectAppUpdateAvailableFragment(AppUpdateAvailableFragment appUpdateAvailableFragment);
}
