/*
 * Periodically samples device state (connection type, Wi-Fi signal, memory, uptime, and optionally
 * CPU usage and temperature) and sends it to the collector through DeviceReporter. Starting
 * schedules getDeviceStatus on the injected ScheduledTask, and stopping cancels that task. The
 * include flags are read on every run, but reportInterval is read only when reporting starts, so
 * changing it needs a restart.
 */
package cz.garrolix.android.collector.util

import android.app.ActivityManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.SystemClock

import cz.garrolix.android.collector.model.flowType.DeviceStatus
import cz.garrolix.android.collector.reporter.DeviceReporter
import cz.garrolix.android.resourceinfo.CpuInfoUnavailableException
import cz.garrolix.android.resourceinfo.CpuUsageTracker
import cz.garrolix.android.resourceinfo.TemperatureReader
import cz.garrolix.android.utils.ScheduledTask

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class DeviceReportSensor @Inject constructor(
        private val connectivityManager: ConnectivityManager,
        private val wifiManager: WifiManager,
        private val activityManager: ActivityManager,
        private val scheduledTask: ScheduledTask,
        private val cpuUsageTracker: CpuUsageTracker,
        private val temperatureReader: TemperatureReader,
        private val deviceReport: DeviceReporter
) {

    /**
     * Delay between reporting device status.
     * Default value 1 minute
     */
    var reportInterval: Long = 1000 * 60
    /**
     * Include CPU usage in device status report
     */
    var includeCpuUsage = false
    /**
     * Include device temperature in device status report
     */
    var includeTemperature = false

    fun startDeviceStatusReporting() {
        // A delay of 0 sends the first report at once, then one every reportInterval milliseconds.
        scheduledTask.runDelayedRepeating(0, reportInterval) {
            deviceReport.sendToCollector(getDeviceStatus())
        }
    }

    fun stopDeviceStatusReporting() {
        scheduledTask.cancel()
    }

    private fun getDeviceStatus(): DeviceStatus {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        // Locale.ROOT keeps the lowercased name the same whatever the device language is.
        val connectionType = deviceReport.getConnectionType(connectivityManager.activeNetworkInfo).toString().lowercase(Locale.ROOT)
        val wifiLevel = getWifiLevel(wifiManager.connectionInfo)

        val freeMemory = memoryInfo.availMem
        val totalMemory = memoryInfo.totalMem
        // uptimeMillis does not count deep sleep, and the division truncates to whole seconds.
        val systemUptime = SystemClock.uptimeMillis() / 1000
        val cpuUsage = if (includeCpuUsage) {
            // A CPU read failure is logged and reported as null, so the tick still sends a report.
            try {
                cpuUsageTracker.cpuUsageInfo.totalCpuPercentage.toString()
            } catch (e: CpuInfoUnavailableException) {
                Timber.e("Cpu unavailable")
                null
            }
        } else {
            null
        }
        val temperature = if (includeTemperature) temperatureReader.temperature else null

        // Null values print as "null" here; the string is used only for the debug log.
        val message = "#device status connectionType %s wifiSignal %s totalMemory %d freeMemory %d cpuUsage %s temperature %s"
                .format(connectionType, wifiLevel, totalMemory, freeMemory, cpuUsage, temperature)
        Timber.d(message)
        // The seventh argument is always null from this method.
        return DeviceStatus(
                connectionType,
                wifiLevel,
                systemUptime,
                totalMemory,
                freeMemory,
                cpuUsage,
                null,
                temperature
        )
    }

    private fun getWifiLevel(wifiInfo: WifiInfo?): Float {
        if (wifiInfo == null) {
            return 0f
        }
        // calculateSignalLevel with 100 levels gives 0 to 99, so a missing WifiInfo (0) looks the
        // same as the weakest signal.
        return WifiManager.calculateSignalLevel(wifiInfo.rssi, 100).toFloat()
    }
}
