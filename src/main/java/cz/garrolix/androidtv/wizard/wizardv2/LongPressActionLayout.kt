/*
 * Starts the API URL change by sending a local broadcast, either once the centre key has been held
 * for the delay or at once on the X key. A centre key-down arms a timer that fires on the main
 * thread, and any key-up cancels it, so a shorter press sends nothing. Key events still go on to
 * the LinearLayout superclass, and the owner has to call onDestroy to drop a pending timer.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.garrolix.android.common.rx.Rx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LongPressActionLayout : LinearLayout {

    companion object {
        const val START_CHANGE_API_URL = "startChangeApiUrlFragment"
    }

    private val localBroadcastManager: LocalBroadcastManager
    private var delay: Long = 4000
    /**
     * Stays non-null from the first centre key-down until key-up, even after the timer has fired,
     * so repeated key-downs while held neither restart the timer nor send twice.
     */
    private var disposable: Disposable? = null

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 23 = DPAD_CENTER held for the delay, 52 = X key triggers immediately
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && disposable == null) {
            // With delay 4000, a press released after 3 s disposes the timer before it fires,
            // while one held for 4 s sends the broadcast.
            disposable = Rx.createObservableTimer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { sendBroadcast() },
                            { Timber.e(it) }
                    )
        }
        else if (keyCode == KeyEvent.KEYCODE_X) {
            sendBroadcast()
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun sendBroadcast() {
        // Receivers must register for this action on the same local manager; no extras are
        // attached.
        val intent = Intent(START_CHANGE_API_URL)
        localBroadcastManager.sendBroadcast(intent)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposable = null
        return super.onKeyUp(keyCode, event)
    }

    fun onDestroy() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposable = null
    }
}
