/*
 * Wraps app telemetry into Flow records, each with a fixed type string, and passes them to the
 * CollectorApi stored by init. Every send method reads that static field, so init must run first
 * or they throw NullPointerException. sendAppInfo also uses the app version stored by init.
 * clearSearch and sendSuggestionClick pass a caller's callback to the two-argument processMessage,
 * and the others use the one-argument form.
 */
package cz.garrolix.android.collector.reporter;

import cz.garrolix.android.collector.CollectorApi;
import cz.garrolix.android.collector.CollectorPostCallback;
import cz.garrolix.android.collector.model.Flow;
import cz.garrolix.android.collector.model.flowType.AppInfo;
import cz.garrolix.android.collector.model.flowType.HomeScreenPlay;
import cz.garrolix.android.collector.model.flowType.SuggestionClick;
import cz.garrolix.android.collector.util.BtRemotePairingInfo;
import cz.garrolix.android.collector.util.RootUtil;

public class LogCollector {

	private static CollectorApi sCollectorApi;
	private static String sAppVersion;

	/**
	 * Initiate before sending data into collector!!
	 */
	public static void init(CollectorApi collectorApi, final String appVersion) {
        sCollectorApi = collectorApi;
		sAppVersion = appVersion;
	}

	/**
	 * Send information about application
	 *
	 * @param model            device model
	 * @param androidVersion   android version
	 * @param manufacturer     device manufacturer
	 * @param locale           locale String
	 * @param isSDMCEnabled    whether the SDMC controller pairing should be checked
	 */
	public static void sendAppInfo(final String model, final String androidVersion,
								   final String manufacturer, final String locale, boolean isSDMCEnabled) {
		AppInfo appInfo;
		// The pairing helper is built on every call, even when its result ends up unused.
		BtRemotePairingInfo btRemotePairingInfo = new BtRemotePairingInfo();
		// The root check always runs, but when isSDMCEnabled is false the && short-circuits, so
		// the pairing query is skipped and the flag is false.
		appInfo = new AppInfo(
				sAppVersion, model, androidVersion, manufacturer, locale, RootUtil.isDeviceRooted(), (isSDMCEnabled && btRemotePairingInfo.isSdmcControllerPaired()));
		Flow flow = new Flow("app_info", appInfo);
		sCollectorApi.processMessage(flow);
	}
	public static void sendHomeScreenPlay(HomeScreenPlay homeScreenPlay) {

		Flow flow = new Flow("ui/homescreen_play", homeScreenPlay);
		sCollectorApi.processMessage(flow);
	}

	public static void clearSearch(CollectorPostCallback callback) {
		// This flow has no payload, so its type string is its only content.
		Flow flow = new Flow("search/clear", null);
		sCollectorApi.processMessage(flow, callback);
	}

	public static void sendSuggestionClick(SuggestionClick suggestionClick, CollectorPostCallback callback) {
		Flow flow = new Flow("search/suggestion_click", suggestionClick);
		sCollectorApi.processMessage(flow, callback);
	}

}
