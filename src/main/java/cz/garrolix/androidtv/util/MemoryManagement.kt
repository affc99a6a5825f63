/*
 * Handles trim-memory callbacks by dropping caches. It clears the repository's temporary cache,
 * Glide's in-memory image cache and the EPG repository's memory. The caller passes its own
 * CompositeDisposable, so the asynchronous EPG purge is held alongside the caller's other
 * subscriptions.
 */
package cz.garrolix.androidtv.util

import android.content.ComponentCallbacks2
import android.content.Context

import com.bumptech.glide.Glide

import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.androidtv.repository.epg.EpgRepository

import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

@Reusable
class MemoryManagement @Inject constructor(@ApplicationContext private val context: Context,
                                           private val baseRepository: BaseRepository,
                                           private val epgRepository: EpgRepository) {
    fun onTrimMemory(level: Int, disposables: CompositeDisposable) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) { // only the UI was hidden, nothing is released
            return
        }

        baseRepository.clearTemporaryCache()
        Glide.get(context).clearMemory()
        // The EPG purge is a Completable, so it is handed to Rx with the caller's disposables
        // rather than being run inline like the two synchronous clears above.
        Rx.subscribeCompletable(epgRepository.purgeMemory(), disposables = disposables)
        Timber.d("onTrimMemory -> level = $level -> releasing memory")
    }
}
