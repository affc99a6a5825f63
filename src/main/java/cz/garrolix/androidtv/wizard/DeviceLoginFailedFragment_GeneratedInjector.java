/*
 * Declares the one method that injects a DeviceLoginFailedFragment.
 */
package cz.garrolix.androidtv.wizard;

public interface DeviceLoginFailedFragment_GeneratedInjector {
  void injectDeviceLoginFailedFragment(DeviceLoginFailedFragment deviceLoginFailedFragment);
}
