/*
 * Answers search-suggestion queries by running an EPG search and returning the matches as a cursor
 * of SearchManager suggestion columns. query checks for a logged-in account and normalizes the
 * first selection argument. It then gets the repository through a Hilt entry point and blocks the
 * calling thread on a latch until the Rx search, subscribed on the io scheduler, succeeds or
 * fails. createCursor maps each Program to one row. A failed search leaves programs null and
 * yields an empty cursor.
 */
package cz.garrolix.androidtv.searchable

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.support.v4.media.RatingCompat

import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidtv.entry.DeepLinkUriUtil
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.util.AccountUtil

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.CountDownLatch

import org.joda.time.DateTime

import timber.log.Timber

class SearchableProvider : ContentProvider() {
    /**
     * Exposes EpgRepository from the singleton component so query can fetch it with
     * EntryPointAccessors.fromApplication.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SearchableProviderEntryPoint {
        fun epgRepository(): EpgRepository
    }

    /**
     * Holds the subscriptions that each query creates through Rx.subscribeSingle.
     */
    val disposables = CompositeDisposable()

    /**
     * Returning true marks the provider as loaded; all work is deferred to query.
     */
    override fun onCreate(): Boolean {
        Timber.d("#SearchableProvider onCreate")
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("Not yet implemented")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        Timber.d("#SearchableProvider query")

        val context = context!!

        // Without a logged-in account the caller receives null rather than an empty cursor.
        if (!AccountUtil.validateAccountLoggedIn(context)) {
            return null
        }

        // A count of one lets whichever callback fires first, success or error, release the
        // waiting thread.
        val latch = CountDownLatch(1)
        var programs: List<Program>? = null

        Timber.d("#SearchableProvider starting search on ${toSearchableText(selectionArgs?.firstOrNull())}")

        val searchableProviderEntryPoint = EntryPointAccessors.fromApplication(
            context,
            SearchableProviderEntryPoint::class.java
        )

        val repo = searchableProviderEntryPoint.epgRepository()

        // The provider must return synchronously, so block until the search finishes
        Rx.subscribeSingle(
            repo.search(toSearchableText(selectionArgs?.firstOrNull())),
            {
                // Written on an io thread and read after await; the latch's countDown/await
                // pairing makes this write visible to the querying thread.
                programs = it
                latch.countDown()
            },
            {
                // On error only the latch is released, so programs stays null and the cursor comes
                // back empty.
                latch.countDown()
            },
            SingleTransformer { it.subscribeOn(Schedulers.io()) },
            disposables
        )

        Timber.d("#SearchableProvider await")
        // Blocks with no timeout until one of the two callbacks runs.
        latch.await()
        val cursor = createCursor(programs)

        Timber.d("#SearchableProvier cursor size ${cursor.count}")
        return cursor
    }

    /**
     * Builds a cursor over twelve suggestion columns; a null or empty list gives zero rows.
     */
    private fun createCursor(programs: List<Program>?): MatrixCursor {
        val columns: Array<String> = arrayOf(
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_RATING_SCORE,
            SearchManager.SUGGEST_COLUMN_RATING_STYLE,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
        )
        val cursor = MatrixCursor(columns)

        programs?.forEach {
            // Values are set by column name, so call order need not match the column array. The
            // search framework appends the eventId data id to the shared detail-URI prefix to form
            // the launched URI. Rating is the nullable score on a five-star style, and isLive is
            // checked against the current time for each row.
            cursor.newRow()
                .add(BaseColumns._ID, it.eventId)
                .add(
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA,
                    DeepLinkUriUtil.buildOpenDetailUriPrefix(context!!)
                )
                .add(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, it.eventId)
                .add(SearchManager.SUGGEST_COLUMN_TEXT_1, it.title)
                .add(SearchManager.SUGGEST_COLUMN_TEXT_2, it.description)
                .add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, it.poster)
                .add(
                    SearchManager.SUGGEST_COLUMN_RATING_STYLE,
                    RatingCompat.RATING_5_STARS
                )
                .add(
                    SearchManager.SUGGEST_COLUMN_RATING_SCORE,
                    it.score?.toFloat()
                )
                .add(
                    SearchManager.SUGGEST_COLUMN_DURATION,
                    it.duration.millis
                )
                .add(
                    SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                    it.year
                )
                .add(
                    SearchManager.SUGGEST_COLUMN_IS_LIVE,
                    it.isLive(DateTime.now())
                )
                .add(
                    SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                    "video/mp4"
                )
        }

        return cursor
    }

    /**
     * Decomposes accents with NFD, drops everything except ASCII letters, digits and spaces, then
     * lowercases in the default locale. For example, "Café-Noir 2" becomes "cafenoir 2". Null
     * input gives an empty string.
     */
    private fun toSearchableText(selection: String?) =
        selection?.let { Normalizer.normalize(it, Normalizer.Form.NFD) }
            ?.replace("[^A-Za-z0-9 ]".toRegex(), "")
            ?.lowercase(Locale.getDefault()) ?: ""

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("Not yet implemented")
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        Timber.d("#SearchableProvider getType")
        return null
    }
}
