/*
 * Backs Robolectric tests that need the system TV provider and a way to drive jobs and the looper.
 * installTvProvider registers FakeTvProvider under the android.media.tv authority, so resolver
 * calls on TvContract uris reach an in-memory SQLite table named by the uri's first path segment.
 * count and rows read back through the same resolver and the same filters. startJob creates a
 * JobService and calls onStartJob directly, and waitFor then advances the main looper until the
 * job's effects show up or time runs out.
 */
package cz.garrolix.androidtv.tvinput

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.PersistableBundle
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The system's TvContract provider (Robolectric has none): one table per path, columns made as they are written. */
class FakeTvProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each provider instance starts empty and its
        // rows go away with it.
        db = SQLiteDatabase.create(null)
        for (t in listOf("channel", "program", "preview_program", "recorded_program")) {
            // Only the columns that sel filters on exist from the start, because a WHERE on a
            // missing column fails; ensureColumns adds every other column on its first write or
            // projection.
            db.execSQL("CREATE TABLE $t (_id INTEGER PRIMARY KEY AUTOINCREMENT, input_id TEXT, channel_id INTEGER, start_time_utc_millis INTEGER, end_time_utc_millis INTEGER)")
        }
        return true
    }

    private fun ensureColumns(table: String, names: Collection<String>) {
        val cols = HashSet<String>()
        db.rawQuery("PRAGMA table_info($table)", null).use { while (it.moveToNext()) cols += it.getString(1) }
        names.filter { it !in cols }.forEach { db.execSQL("ALTER TABLE $table ADD COLUMN $it") }
    }

    /** Table, where clause and its arguments of a TvContract uri (row id, input, channel, time range). */
    private fun sel(uri: Uri): Triple<String, String, Array<String>> {
        // Example: program?channel=7&start_time=100&end_time=200 gives table program, where 1=1
        // AND channel_id=? AND start_time_utc_millis<=? AND end_time_utc_millis>=?, args [7, 200,
        // 100]: rows that overlap the range.
        val seg = uri.pathSegments
        val where = StringBuilder("1=1")
        val args = ArrayList<String>()
        // A second segment, as in channel/5, narrows to that row id. An empty path makes seg[0]
        // throw.
        if (seg.size >= 2) { where.append(" AND _id=?"); args += seg[1] }
        uri.getQueryParameter("input")?.let { where.append(" AND input_id=?"); args += it }
        uri.getQueryParameter("channel")?.let { where.append(" AND channel_id=?"); args += it }
        val start = uri.getQueryParameter("start_time")
        val end = uri.getQueryParameter("end_time")
        // The time filter applies only when both ends are given; either one alone is ignored.
        if (start != null && end != null) {
            where.append(" AND start_time_utc_millis<=? AND end_time_utc_millis>=?"); args += end; args += start
        }
        return Triple(seg[0], where.toString(), args.toTypedArray())
    }

    /**
     * The caller's selection, arguments and sort order are ignored: only the uri filters, and rows
     * always come back in _id order.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val (table, where, args) = sel(uri)
        // Projected columns are created if missing, so asking for a column that was never written
        // returns nulls and does not fail.
        projection?.let { ensureColumns(table, it.toList()) }
        return db.query(table, projection, where, args, null, null, "_id")
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = sel(uri).first
        ensureColumns(table, values!!.keySet())
        return ContentUris.withAppendedId(Uri.parse("content://android.media.tv/$table"), db.insertOrThrow(table, null, values))
    }

    /**
     * Like query, this ignores selection, so a bare table uri deletes every row of that table.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, where, args) = sel(uri)
        return db.delete(table, where, args)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, where, args) = sel(uri)
        ensureColumns(table, values!!.keySet())
        return db.update(table, values, where, args)
    }

    /**
     * A uri such as channel/4/logo maps to an empty file logo-4 in the cache dir, created if
     * absent and opened in the requested mode. Logo bytes therefore never reach the database.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val f = File(context!!.cacheDir, "logo-" + uri.pathSegments[1]).apply { createNewFile() }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode))
    }
}

val app: Context get() = RuntimeEnvironment.getApplication()

/**
 * android.media.tv is the TvContract authority, so this must run before the code under test
 * touches the provider.
 */
fun installTvProvider(): FakeTvProvider = Robolectric.setupContentProvider(FakeTvProvider::class.java, "android.media.tv")

/** Runs the main looper (and its clock) until [done] holds or [maxMs] of real time pass. */
fun waitFor(maxMs: Long = 60000, done: () -> Boolean): Boolean {
    // Each pass advances the looper's clock by 100 ms and then sleeps 50 ms of real time, which
    // gives background threads a chance to post work. The check after the deadline still counts a
    // condition that came true during the last sleep.
    val end = System.currentTimeMillis() + maxMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}

/** The jobs the app scheduled for [service]. */
fun pendingJobs(service: Class<*>): List<JobInfo> =
    app.getSystemService(JobScheduler::class.java).allPendingJobs.filter { it.service.className == service.name }

/** Starts [cls] as the job scheduler does (bind, then onStartJob with the job's id and extras). */
fun <T : JobService> startJob(cls: Class<T>, jobId: Int, extras: PersistableBundle): Pair<T, JobParameters> {
    // onBind runs before onStartJob, as when the scheduler binds. JobParameters carries only the
    // id and extras, the other fields are null, and the return value of onStartJob is not looked
    // at.
    val service = Robolectric.buildService(cls).create().get()
    service.onBind(Intent())
    val params = JobParameters(null, null, jobId, extras, null, null, 0, false, false, false, null, null, null)
    service.onStartJob(params)
    return service to params
}

/**
 * Counts every row that matches the uri under sel's filters; a null cursor throws.
 */
fun count(uri: Uri): Int = app.contentResolver.query(uri, null, null, null, null)!!.use { it.count }

/**
 * Returns one column's values as strings in _id order. Projecting the column creates it if
 * missing, so a column never written yields nulls.
 */
fun rows(uri: Uri, column: String): List<String?> = app.contentResolver.query(uri, arrayOf(column), null, null, null)!!.use {
    val out = ArrayList<String?>()
    while (it.moveToNext()) out += it.getString(0)
    out
}
