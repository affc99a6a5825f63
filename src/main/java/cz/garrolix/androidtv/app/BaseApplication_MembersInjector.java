/*
 * Fills the four injected fields of a BaseApplication instance for Dagger. injectMembers takes one
 * value from each stored Provider and passes it to the matching static setter, which writes it
 * straight into the instance's field. The setters are static, so other Dagger code can assign a
 * single field without building this injector. Because they assign the fields directly from
 * another class, those fields must not be private and BaseApplication must stay in this package.
 */
package cz.garrolix.androidtv.app;

import cz.garrolix.android.collector.CollectorApi;
import cz.garrolix.android.collector.util.DeviceReportSensor;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  /**
   * There is one provider per injected field, and each get() may build a new object or return a
   * shared one, depending on how its binding is scoped.
   */
  private final Provider<CollectorApi> collectorApiProvider;

  private final Provider<DeviceReportSensor> deviceReportSensorProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<String> androidIdProvider;

  public BaseApplication_MembersInjector(Provider<CollectorApi> collectorApiProvider,
      Provider<DeviceReportSensor> deviceReportSensorProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider, Provider<String> androidIdProvider) {
    this.collectorApiProvider = collectorApiProvider;
    this.deviceReportSensorProvider = deviceReportSensorProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.androidIdProvider = androidIdProvider;
  }

  public static MembersInjector<BaseApplication> create(
      Provider<CollectorApi> collectorApiProvider,
      Provider<DeviceReportSensor> deviceReportSensorProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider, Provider<String> androidIdProvider) {
    return new BaseApplication_MembersInjector(collectorApiProvider, deviceReportSensorProvider, preferenceUtil2Provider, androidIdProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Fields are set in this fixed order, and each provider is asked exactly once per call. If a
    // provider throws, the fields after it stay unset.
    injectCollectorApi(instance, collectorApiProvider.get());
    injectDeviceReportSensor(instance, deviceReportSensorProvider.get());
    injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    injectAndroidId(instance, androidIdProvider.get());
  }

  public static void injectCollectorApi(BaseApplication instance, CollectorApi collectorApi) {
    instance.collectorApi = collectorApi;
  }

  public static void injectDeviceReportSensor(BaseApplication instance,
      DeviceReportSensor deviceReportSensor) {
    instance.deviceReportSensor = deviceReportSensor;
  }

  public static void injectPreferenceUtil2(BaseApplication instance,
      PreferenceUtil2 preferenceUtil2) {
    instance.preferenceUtil2 = preferenceUtil2;
  }

  /**
   * The androidId qualifier tells Dagger which String binding to use, so it is not confused with
   * any other String binding.
   */
  @Named("androidId")
  public static void injectAndroidId(BaseApplication instance, String androidId) {
    instance.androidId = androidId;
  }
}
