// Stand-in for the TV input companion library's EpgSyncJobService (the library is on no registry): a JobService that
// writes the app's channels and programs to android.media.tv.TvContract and reports its progress through
// LocalBroadcastManager.
package com.google.android.media.tv.companionlibrary.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.media.tv.companionlibrary.model.Channel;
import com.google.android.media.tv.companionlibrary.model.Program;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Syncs the EPG of one TV input. A run reads the app's channels (getChannels), makes the input's rows in
 * TvContract.Channels match them (matched by original network id), then replaces each channel's programs with those
 * of getProgramsForChannel for the sync window starting now. Each step is broadcast locally as
 * ACTION_SYNC_STATUS_CHANGED with the input id.
 */
public abstract class EpgSyncJobService extends JobService {
    private static final String TAG = "EpgSyncJobService";

    public static final String ACTION_SYNC_STATUS_CHANGED =
            "com.google.android.media.tv.companionlibrary.sync.ACTION_SYNC_STATUS_CHANGED";
    /** Extra of the broadcast (and of the job): the TV input id. */
    public static final String BUNDLE_KEY_INPUT_ID = "bundle_key_input_id";
    /** Extra of the job: the length of the program window in ms. */
    public static final String BUNDLE_KEY_SYNC_WINDOW_MILLIS = "bundle_key_sync_window_millis";
    /** Extra of the broadcast: one of SYNC_STARTED, SYNC_SCANNED, SYNC_FINISHED, SYNC_ERROR. */
    public static final String SYNC_STATUS = "sync_status";
    public static final String SYNC_STARTED = "sync_started";
    public static final String SYNC_SCANNED = "sync_scanned";
    public static final String SYNC_FINISHED = "sync_finished";
    public static final String SYNC_ERROR = "sync_error";
    /** Extras of SYNC_SCANNED: channels done so far, all channels, and the name and number of the one just done. */
    public static final String BUNDLE_KEY_CHANNELS_SCANNED = "bundle_key_channels_scanned";
    public static final String BUNDLE_KEY_CHANNEL_COUNT = "bundle_key_channel_count";
    public static final String BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME = "bundle_key_scanned_channel_display_name";
    public static final String BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NUMBER = "bundle_key_scanned_channel_display_number";
    /** Extra of SYNC_ERROR: one of the ERROR_ codes. */
    public static final String BUNDLE_KEY_ERROR_REASON = "bundle_key_error_reason";

    public static final int ERROR_EPG_SYNC_CANCELED = 1;
    public static final int ERROR_INPUT_ID_NULL = 2;
    public static final int ERROR_NO_PROGRAMS = 3;
    public static final int ERROR_NO_CHANNELS = 4;
    public static final int ERROR_DATABASE_INSERT = 5;

    /** Window of an immediate sync. */
    private static final long DEFAULT_SYNC_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(24);
    /** Job ids of this input's syncs, far from the small ids apps give their own jobs. */
    private static final int REQUEST_SYNC_JOB_ID = 0x45504701;
    private static final int PERIODIC_SYNC_JOB_ID = 0x45504702;
    private static final int LOGO_TIMEOUT_MS = 10000;

    private final Map<JobParameters, SyncThread> mRunningSyncs = new HashMap<>();

    /** All channels the input offers. Called on a worker thread. */
    public abstract List<Channel> getChannels();

    /** The programs of one channel between startMs and endMs. Called on a worker thread. */
    public abstract List<Program> getProgramsForChannel(Uri channelUri, Channel channel, long startMs, long endMs);

    /** Schedules one sync of the input as soon as a network is there. */
    public static void requestImmediateSync(Context context, String inputId, ComponentName jobServiceComponent) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(BUNDLE_KEY_INPUT_ID, inputId);
        extras.putLong(BUNDLE_KEY_SYNC_WINDOW_MILLIS, DEFAULT_SYNC_WINDOW_MILLIS);
        JobInfo job = new JobInfo.Builder(REQUEST_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0)
                .build();
        getJobScheduler(context).schedule(job);
    }

    /** Schedules a sync of the input every periodMs, each filling syncWindowMs of programs; it survives a reboot. */
    public static void setUpPeriodicSync(Context context, String inputId, ComponentName jobServiceComponent,
            long syncWindowMs, long periodMs) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(BUNDLE_KEY_INPUT_ID, inputId);
        extras.putLong(BUNDLE_KEY_SYNC_WINDOW_MILLIS, syncWindowMs);
        JobInfo job = new JobInfo.Builder(PERIODIC_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(periodMs)
                .setPersisted(true)
                .build();
        getJobScheduler(context).schedule(job);
    }

    /** Cancels the immediate and the periodic sync (a running one is stopped). */
    public static void cancelAllSyncRequests(Context context) {
        JobScheduler jobScheduler = getJobScheduler(context);
        jobScheduler.cancel(REQUEST_SYNC_JOB_ID);
        jobScheduler.cancel(PERIODIC_SYNC_JOB_ID);
    }

    private static JobScheduler getJobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        String inputId = extras.getString(BUNDLE_KEY_INPUT_ID);
        if (inputId == null) {
            broadcastError(null, ERROR_INPUT_ID_NULL);
            return false;
        }
        long syncWindowMs = extras.getLong(BUNDLE_KEY_SYNC_WINDOW_MILLIS, DEFAULT_SYNC_WINDOW_MILLIS);
        SyncThread sync = new SyncThread(params, inputId, syncWindowMs);
        synchronized (mRunningSyncs) {
            mRunningSyncs.put(params, sync);
        }
        sync.start();
        return true;
    }

    /** Stops the running sync of these parameters; it reports ERROR_EPG_SYNC_CANCELED. */
    @Override
    public boolean onStopJob(JobParameters params) {
        SyncThread sync;
        synchronized (mRunningSyncs) {
            sync = mRunningSyncs.remove(params);
        }
        if (sync != null) {
            sync.cancel();
        }
        return false;
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static Intent statusIntent(@Nullable String inputId, String status) {
        Intent intent = new Intent(ACTION_SYNC_STATUS_CHANGED);
        intent.putExtra(BUNDLE_KEY_INPUT_ID, inputId);
        intent.putExtra(SYNC_STATUS, status);
        return intent;
    }

    private void broadcastError(@Nullable String inputId, int reason) {
        Intent intent = statusIntent(inputId, SYNC_ERROR);
        intent.putExtra(BUNDLE_KEY_ERROR_REASON, reason);
        broadcast(intent);
    }

    /** One sync run. */
    private final class SyncThread extends Thread {
        private final JobParameters mParams;
        private final String mInputId;
        private final long mSyncWindowMs;
        private volatile boolean mCanceled;

        SyncThread(JobParameters params, String inputId, long syncWindowMs) {
            super("EpgSync-" + inputId);
            mParams = params;
            mInputId = inputId;
            mSyncWindowMs = syncWindowMs;
        }

        void cancel() {
            mCanceled = true;
        }

        @Override
        public void run() {
            int error = sync();
            if (mCanceled) {
                broadcastError(mInputId, ERROR_EPG_SYNC_CANCELED);
                return;
            }
            synchronized (mRunningSyncs) {
                mRunningSyncs.remove(mParams);
            }
            if (error == 0) {
                broadcast(statusIntent(mInputId, SYNC_FINISHED));
            } else {
                broadcastError(mInputId, error);
            }
            jobFinished(mParams, false);
        }

        /** Returns 0 when the sync went through, else an ERROR_ code. */
        private int sync() {
            broadcast(statusIntent(mInputId, SYNC_STARTED));
            List<Channel> channels = getChannels();
            if (channels == null || channels.isEmpty()) {
                return ERROR_NO_CHANNELS;
            }
            if (mCanceled) {
                return ERROR_EPG_SYNC_CANCELED;
            }
            long[] rowIds;
            try {
                rowIds = updateChannels(channels);
            } catch (RuntimeException e) {
                Log.w(TAG, "Writing the channels of " + mInputId + " failed", e);
                return ERROR_DATABASE_INSERT;
            }

            long startMs = System.currentTimeMillis();
            long endMs = startMs + mSyncWindowMs;
            int programCount = 0;
            for (int i = 0; i < channels.size(); i++) {
                if (mCanceled) {
                    return ERROR_EPG_SYNC_CANCELED;
                }
                Channel channel = channels.get(i);
                Uri channelUri = TvContract.buildChannelUri(rowIds[i]);
                List<Program> programs = getProgramsForChannel(channelUri, channel, startMs, endMs);
                try {
                    programCount += replacePrograms(rowIds[i], programs);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Writing the programs of " + channelUri + " failed", e);
                    return ERROR_DATABASE_INSERT;
                }
                Intent scanned = statusIntent(mInputId, SYNC_SCANNED);
                scanned.putExtra(BUNDLE_KEY_CHANNELS_SCANNED, i + 1);
                scanned.putExtra(BUNDLE_KEY_CHANNEL_COUNT, channels.size());
                scanned.putExtra(BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME, channel.getDisplayName());
                scanned.putExtra(BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NUMBER, channel.getDisplayNumber());
                broadcast(scanned);
            }
            return programCount == 0 ? ERROR_NO_PROGRAMS : 0;
        }

        /**
         * Updates the input's channel rows that match a channel by original network id, inserts the others and
         * deletes the rows (and their programs) no channel matches. Returns the row id of each channel, in order.
         */
        private long[] updateChannels(List<Channel> channels) {
            ContentResolver resolver = getContentResolver();
            Map<Integer, Long> existing = new HashMap<>();
            Cursor cursor = resolver.query(TvContract.buildChannelsUriForInput(mInputId),
                    new String[] {TvContract.Channels._ID, TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID},
                    null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        existing.put(cursor.getInt(1), cursor.getLong(0));
                    }
                } finally {
                    cursor.close();
                }
            }

            long[] rowIds = new long[channels.size()];
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                ContentValues values = channel.toContentValues();
                values.put(TvContract.Channels.COLUMN_INPUT_ID, mInputId);
                // Removed once used, so a second channel with the same network id gets a row of its own.
                Long rowId = existing.remove(channel.getOriginalNetworkId());
                if (rowId != null) {
                    resolver.update(TvContract.buildChannelUri(rowId), values, null, null);
                    rowIds[i] = rowId;
                } else {
                    Uri uri = resolver.insert(TvContract.Channels.CONTENT_URI, values);
                    if (uri == null) {
                        throw new IllegalStateException("Channel insert refused: " + channel);
                    }
                    rowIds[i] = ContentUris.parseId(uri);
                    storeLogo(rowIds[i], channel.getChannelLogo());
                }
            }
            for (long staleRowId : existing.values()) {
                resolver.delete(TvContract.buildProgramsUriForChannel(staleRowId), null, null);
                resolver.delete(TvContract.buildChannelUri(staleRowId), null, null);
            }
            return rowIds;
        }

        /** Replaces the programs of the channel row with programs. Returns how many were written. */
        private int replacePrograms(long channelRowId, @Nullable List<Program> programs) {
            ContentResolver resolver = getContentResolver();
            resolver.delete(TvContract.buildProgramsUriForChannel(channelRowId), null, null);
            if (programs == null || programs.isEmpty()) {
                return 0;
            }
            ContentValues[] rows = new ContentValues[programs.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = programs.get(i).toContentValues();
                rows[i].put(TvContract.Programs.COLUMN_CHANNEL_ID, channelRowId);
            }
            return resolver.bulkInsert(TvContract.Programs.CONTENT_URI, rows);
        }

        /** Downloads the logo URL into the channel's logo; a logo that cannot be had is left out. */
        private void storeLogo(long channelRowId, @Nullable String logoUrl) {
            if (TextUtils.isEmpty(logoUrl)) {
                return;
            }
            try {
                URLConnection connection = new URL(logoUrl).openConnection();
                connection.setConnectTimeout(LOGO_TIMEOUT_MS);
                connection.setReadTimeout(LOGO_TIMEOUT_MS);
                try (InputStream in = connection.getInputStream();
                        OutputStream out = getContentResolver().openOutputStream(
                                TvContract.buildChannelLogoUri(channelRowId))) {
                    if (out == null) {
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Logo of channel " + channelRowId + " not stored: " + e);
            }
        }
    }
}
