/*
 * Buffers debug events as Flow records in a static queue, each tagged with the session id made by
 * the last init call. getMessage turns a snapshot of that queue into a message through
 * CollectorApi, and sendReport posts a message. init must run before getMessage or sendReport,
 * since both read the static API field.
 */
package cz.garrolix.android.collector.reporter;

import cz.garrolix.android.collector.CollectorApi;
import cz.garrolix.android.collector.model.Flow;
import cz.garrolix.android.collector.model.LimitedSizeQueue;
import cz.garrolix.android.collector.model.flowType.AppDebug;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

import timber.log.Timber;

public class DebugReporter {

	private static String sSessionId;

	private static CollectorApi sCollectorApi;

	private static final int NUMBER_OF_MESSAGE = 100;

	/**
	 * The queue is built with NUMBER_OF_MESSAGE as its size limit and is shared by every caller of
	 * this class.
	 */
	private static LimitedSizeQueue<Flow> queue = new LimitedSizeQueue<>(NUMBER_OF_MESSAGE);

	public static void init(CollectorApi collectorApi){
		sCollectorApi = collectorApi;
		// Each init call makes a new random session id, so events queued before it keep the old
		// id.
		sSessionId = UUID.randomUUID().toString();
	}
	public static void add (String event, HashMap<String, String > params ){

		// A null event is dropped silently, while null params become a null parameter string
		// rather than an error.
		if (event == null) return;

		String eventParams = null;
		if (params != null ) {
			eventParams = params.toString();
		}

		AppDebug appDebug = new AppDebug (sSessionId, "event",	event, eventParams);
		Flow flow = new Flow("appDebug", appDebug);
		queue.add(flow);
	}

	public static void sendReport(String message){
		Timber.d("appDebug message" + message);
		sCollectorApi.post(message);
	}

	public static String getMessage(long tripId){
		// Copying into a new LinkedList gives the API a snapshot, and the queue is not cleared, so
		// repeated calls include the same events.
		String message = sCollectorApi.getProtectedMessage(new LinkedList<Flow>(queue), tripId);
		Timber.d("message in DebugReporter " + message);
		return message;
	}

}
