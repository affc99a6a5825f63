/*
 * Collects analytics Flow events in a shared queue and posts them as one protected JSON message
 * over HTTPS. processMessage stamps each flow with device time and enqueues it, then posts only
 * once setCollector has supplied an endpoint and TimeInfo can give a server time offset. A post
 * happens right away when a callback is passed or the queue reaches the batch size. Otherwise a
 * repeating task started in setCollector, and started again after each post, calls
 * sendPendingMessages. Before serialising, each queued flow without a server time gets device time
 * plus that offset.
 */
package cz.garrolix.android.collector

import cz.garrolix.android.collector.model.CollectorInfo
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.collector.model.ProtectedMessage
import cz.garrolix.android.collector.util.Util
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.utils.ScheduledTask

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.joda.time.DateTime

import timber.log.Timber

@Suppress("ConstantConditionIf")
@Singleton
class CollectorApi @Inject constructor(
    private val timeInfo: TimeInfo,
    @Named("prefDebugCollectorSendImmediately") private val collectorSendImmediately: Boolean
) {

    private val mClient = OkHttpClient()
    private val messageQueue: Queue<Flow> = ConcurrentLinkedQueue()

    private var mAppSecret: String? = null
    private var mClientId: String? = null
    private var mHttpUrl: String? = null
    private var mHttpsUrl: String? = null
    private var sendListener: SendListener? = null
    private var send = true
    /**
     * Batch size: with the debug flag it is 0, so any queue size meets it and every flow is posted
     * at once; otherwise 20 flows must be waiting.
     */
    private val mNumberOfFlows = if (collectorSendImmediately) 0 else MAX_NUMBER_OF_FLOWS
    var reportDelayMs = REPORT_MS
    var reportPeriodMs = REPORT_MS

    init {
        // sSendReport lives in the companion, so each new instance replaces the task that
        // runSendingReport and cancelSendingReport act on.
        sSendReport = ScheduledTask()
    }

    fun setCollector(collector: CollectorInfo) {
        Timber.d("setCollector with parameters")
        this.mHttpUrl = collector.httpEndpoint
        this.mHttpsUrl = collector.httpsEndpoint
        this.mAppSecret = collector.secret
        this.mClientId = collector.clientId
        runSendingReport()
    }

    private fun makeRequest(json: String) : Request {
        val body = json.toRequestBody(JSON)

        Timber.d("body of request $body")

        val request = Request.Builder()
        request.url(mHttpsUrl ?: "").post(body)

        return request.build()
    }

    @JvmOverloads
    fun post(json: String, callback: CollectorPostCallback? = null) {
        getPostObservable(json)
            .compose(Util.applySchedulers())
            .subscribe({ callback?.response(true) }, { callback?.response(false) })
    }

    private fun getPostObservable(json: String): Observable<String> =
        Observable.fromCallable {
            try {
                val request = makeRequest(json)

                val response = mClient.newCall(request).execute()
                // The status code is not inspected; the body text is the emitted value.
                response.body!!.string()
            } catch (e: IOException) {
                // Rethrows the IOException as an unchecked exception, which RxJava hands to the
                // subscriber's error branch.
                throw Exceptions.propagate(e)
            }
        }

    @JvmOverloads
    fun processMessage(flow: Flow, callback: CollectorPostCallback? = null) {
        val deviceTime = timeInfo.getDeviceTime().millis
        Timber.d("Current device time: ${DateTime(deviceTime)}")
        flow.deviceTime = deviceTime
        // The listener sees every flow, even when send is false and nothing is queued.
        sendListener?.onSend(flow)
        if(send) {
            messageQueue.add(flow)
            if (mHttpsUrl == null) {
                // Without an endpoint, flows stay queued and processMessage does not post them.
                return
            } else {
                val serverTimeDiff = timeInfo.getTimeDiffMs()
                // For example, with a batch size of 20 the twentieth queued flow triggers a post,
                // and a callback forces one sooner. A null offset means nothing is posted now.
                if ((callback != null || messageQueue.size >= mNumberOfFlows) && serverTimeDiff != null) {
                    postMessages(messageQueue, serverTimeDiff, callback = callback)
                }
            }
        }
    }

    private fun postMessages(
        messageQueue: Queue<Flow>,
        serverTimeDiff: Long,
        callback: CollectorPostCallback? = null
    ) {

        setServerTimes(messageQueue, serverTimeDiff)

        Timber.d("postMessage $messageQueue")

        if (messageQueue.size > 0) {
            post(getProtectedMessage(messageQueue), callback)
            // Each post calls runDelayedRepeating again, the same call setCollector makes.
            runSendingReport()
        } else {
            // An empty queue sends no request but still reports success.
            callback?.response(true)
        }
    }

    private fun setServerTimes(messageQueue: Queue<Flow>, serverTimeDiff: Long) {
        for (msg in messageQueue) {
            if (msg.time == null) {
                // For example, deviceTime 1000 with an offset of 250 gives time 1250. Flows that
                // already have a time keep it, so repeated flushes do not shift them.
                msg.time = msg.deviceTime + serverTimeDiff
            }
        }
    }

    /**
     * Timestamps flows only when both the queue and the offset are given. A null queue fails at
     * the !! below.
     */
    fun getProtectedMessage(messageQueue: Queue<Flow>?, serverTimeDiff: Long? = null): String {
        if(messageQueue != null && serverTimeDiff != null)
            setServerTimes(messageQueue, serverTimeDiff)
        return ProtectedMessage(messageQueue!!, mAppSecret, mClientId).toJsonObject()
    }

    /**
     * Returns true when a post was started or the queue was empty. Without a server offset it
     * reports false to the callback and returns false.
     */
    fun sendPendingMessages(callback: CollectorPostCallback? = null): Boolean {
        val serverTimeDiff = timeInfo.getTimeDiffMs()

        if(serverTimeDiff != null) {
            postMessages(messageQueue, serverTimeDiff, callback = callback)
            return true
        } else {
            callback?.response(false)
            return false
        }
    }

    fun sendPendingMessagesAndStopPeriodicSending() {
        Timber.d("sendPendingMessagesAndStopPeriodicSending")
        // The post is asynchronous, so the task is cancelled without waiting for the response.
        sendPendingMessages()
        cancelSendingReport()
    }

    fun cancelSendingReport() {
        Timber.d("scheduledTask is cancel")
        sSendReport.cancel()
    }

    private fun runSendingReport() {
        sSendReport.runDelayedRepeating(reportDelayMs, reportPeriodMs) {
            // Runs with no callback, so the periodic flush ignores the outcome.
            sendPendingMessages()
        }
    }

    companion object {

        private val JSON = "application/json; charset=utf-8".toMediaType()
        private const val REPORT_MS = 60 * 1000L
        private const val RESPONSE_MS = 60 * 1000L
        private const val MAX_NUMBER_OF_FLOWS = 20
        private lateinit var sSendReport: ScheduledTask
    }

    interface SendListener {
        fun onSend(flow: Flow)
    }
}
