package cz.garrolix.androidtv.util

import android.content.Context
import android.content.Intent

import com.jakewharton.processphoenix.ProcessPhoenix

import cz.garrolix.androidtv.entry.EntryActivity
import cz.garrolix.androidtv.main.setMainActivityCreated

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Starts the app again from its entry screen.
 */
class RestartUtil @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Clears the task and opens the entry screen. With [restartProcess] the process is killed and
     * started anew first, so everything held in memory is built again.
     */
    @JvmOverloads
    fun restart(restartProcess: Boolean = false) {
        val intent = Intent(context, EntryActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The cleared task's MainActivity is destroyed only after the entry screen has started, so
        // the entry screen must not take it for one it can reuse.
        setMainActivityCreated(false)
        if (restartProcess) {
            ProcessPhoenix.triggerRebirth(context, intent)
        } else {
            context.startActivity(intent)
        }
    }
}
