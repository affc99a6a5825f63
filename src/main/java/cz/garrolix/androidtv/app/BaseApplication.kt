/*
 * Sets up the app process. Suitest is initialized first, and a ProcessPhoenix restart process
 * stops right after that. Otherwise it initializes Joda time, the collector and its app-info
 * report, logging, the Rx error handler and device status reporting. Two lifecycle trackers are
 * registered: the public one is kept on the application, and the other starts and stops status
 * reporting as the app enters the foreground or background.
 */
package cz.garrolix.androidtv.app

import android.app.Application
import android.os.Build
import android.util.Log

import com.jakewharton.processphoenix.ProcessPhoenix

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.reporter.LogCollector
import cz.garrolix.android.collector.util.DeviceReportSensor
import cz.garrolix.android.common.rx.RxDefaultErrorHandler
import cz.garrolix.android.common.util.CrashlyticsTree
import cz.garrolix.android.utils.AppLifecycleTracker
import cz.garrolix.androidtv.misc.areGoogleServicesEnabled
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.TimberDebugTree

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject
import javax.inject.Named

import net.danlew.android.joda.JodaTimeAndroid

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication

import timber.log.Timber

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

	@Inject
	lateinit var collectorApi: CollectorApi

	@Inject
	lateinit var deviceReportSensor: DeviceReportSensor

	@Inject
	lateinit var preferenceUtil2: PreferenceUtil2

	@Inject
	@Named("androidId")
	lateinit var androidId: String

	var appMinimizedTracker = AppLifecycleTracker()

	override fun onCreate() {
		super.onCreate()

		SuitestInstrumentalApplication.init(this)

		Log.d("BaseApplication", "onCreate")
		// A ProcessPhoenix restart process returns here, so none of the injected services below
		// are configured in it.
		if (ProcessPhoenix.isPhoenixProcess(this)) {
			return
		}
		JodaTimeAndroid.init(this)

		collectorApi.apply {
			// The preference is in seconds. For example, 60 becomes 60000 ms, which is used both
			// as the first delay and as the repeat period.
			val collectorTimePeriod = preferenceUtil2.debugCollectorReportPeriodS * 1000L
			reportDelayMs = collectorTimePeriod
			reportPeriodMs = collectorTimePeriod
		}

		LogCollector.init(collectorApi, "1.106.45-androidtv")
		LogCollector.sendAppInfo(
			Build.VERSION.RELEASE,
			Build.MODEL,
			androidId,
			"atvGomax",
			Device().includeSdmcBtRemotePairingInfo,
		)

		// Debug logs take priority. Otherwise Crashlytics gets logs only when Google services are
		// enabled, and with neither condition met no tree is planted.
		if (preferenceUtil2.debugLogs) {
			Timber.plant(TimberDebugTree())
		} else if (areGoogleServicesEnabled()) {
			Timber.plant(CrashlyticsTree())
		}

		RxDefaultErrorHandler.setup()

		configureDeviceStatusReporting()

		registerActivityLifecycleCallbacks(appMinimizedTracker)
	}

	/**
	 * Status is reported every 30 s only while the app is in the foreground. Temperature and CPU
	 * usage are included only when the device allows them.
	 */
	private fun configureDeviceStatusReporting() {
		val appOnOffTracker = AppLifecycleTracker()
		deviceReportSensor.apply {
			reportInterval = DEVICE_STATUS_REPORT_INTERVAL_MS
			includeTemperature = Device().collectorIncludeTemperature
			includeCpuUsage = Device().canReadCpuUsage
		}
		appOnOffTracker.setAppInForegroundListener {
			deviceReportSensor.startDeviceStatusReporting()
		}
		appOnOffTracker.setAppInBackgroundListener {
			deviceReportSensor.stopDeviceStatusReporting()
		}
		registerActivityLifecycleCallbacks(appOnOffTracker)
	}

	/**
	 * Passes every uncaught exception straight to the wrapped handler.
	 */
	class CrashHandler @Inject constructor(
		private val defaultUEH: Thread.UncaughtExceptionHandler
	) : Thread.UncaughtExceptionHandler {

		override fun uncaughtException(thread: Thread, ex: Throwable) {
			defaultUEH.uncaughtException(thread, ex)
		}
	}

	companion object {

		private const val DEVICE_STATUS_REPORT_INTERVAL_MS = 30000L
	}
}
