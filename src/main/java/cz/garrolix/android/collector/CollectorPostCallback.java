package cz.garrolix.android.collector;

/**
 * Result of one post to the collector: true when the request went through, false when it failed.
 */
public interface CollectorPostCallback {
	void response(boolean success);
}
