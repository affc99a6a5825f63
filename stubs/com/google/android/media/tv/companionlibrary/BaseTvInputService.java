// Stand-in for the TV input companion library's BaseTvInputService with Session and RecordingSession (the library is
// on no registry): tuning reads the current program of the channel from android.media.tv.TvContract and hands it to
// the app's session.
package com.google.android.media.tv.companionlibrary;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.media.tv.TvInputService;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.media.tv.companionlibrary.model.Channel;
import com.google.android.media.tv.companionlibrary.model.Program;
import com.google.android.media.tv.companionlibrary.model.RecordedProgram;

/** A TV input service whose sessions play the programs the EPG sync wrote to TvContract. */
public abstract class BaseTvInputService extends TvInputService {

    /** Returns the session created in onCreateSession, ready to be handed to the framework. */
    public final Session sessionCreated(Session session) {
        return session;
    }

    @Nullable
    private static Cursor query(Context context, Uri uri) {
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    /** A playback session: tuning plays the channel's current program, time shift play plays a recording. */
    public abstract static class Session extends TvInputService.Session {
        private final Context mContext;
        private Uri mCurrentChannelUri;

        public Session(Context context, String inputId) {
            super(context);
            mContext = context;
        }

        /** The player that gets this session's surface and volume. */
        public abstract TvPlayer getTvPlayer();

        /**
         * Plays program, which is null when the channel has no program now; startPosMs is the time passed since the
         * program's start.
         */
        public abstract boolean onPlayProgram(@Nullable Program program, long startPosMs);

        public abstract boolean onPlayRecordedProgram(RecordedProgram recordedProgram);

        /** The channel of the last tune, null before it. */
        @Nullable
        public Uri getCurrentChannelUri() {
            return mCurrentChannelUri;
        }

        @Override
        public boolean onTune(Uri channelUri) {
            mCurrentChannelUri = channelUri;
            notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING);
            long nowMs = System.currentTimeMillis();
            Program program = getProgramAt(channelUri, nowMs);
            long startPosMs = program == null ? 0 : nowMs - program.getStartTimeUtcMillis();
            onPlayProgram(program, startPosMs);
            return true;
        }

        @Override
        public void onTimeShiftPlay(Uri recordedProgramUri) {
            RecordedProgram recordedProgram = null;
            Cursor cursor = query(mContext, recordedProgramUri);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        recordedProgram = RecordedProgram.fromCursor(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
            if (recordedProgram != null) {
                onPlayRecordedProgram(recordedProgram);
            } else {
                notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
            }
        }

        @Override
        public boolean onSetSurface(@Nullable Surface surface) {
            getTvPlayer().setSurface(surface);
            return true;
        }

        @Override
        public void onSetStreamVolume(float volume) {
            getTvPlayer().setVolume(volume);
        }

        @Override
        public void onRelease() {
            mCurrentChannelUri = null;
        }

        /** The program of the channel that runs at timeMs (start inclusive, end exclusive), or null. */
        @Nullable
        private Program getProgramAt(Uri channelUri, long timeMs) {
            Cursor cursor = query(mContext, TvContract.buildProgramsUriForChannel(channelUri, timeMs, timeMs));
            if (cursor == null) {
                return null;
            }
            try {
                int startIndex = cursor.getColumnIndex(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS);
                int endIndex = cursor.getColumnIndex(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS);
                while (cursor.moveToNext()) {
                    if (cursor.getLong(startIndex) <= timeMs && timeMs < cursor.getLong(endIndex)) {
                        return Program.fromCursor(cursor);
                    }
                }
                return null;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * A recording session: it remembers the tuned channel and the program to record, and on stop hands the program
     * (or, without one, the channel) to the app. It writes no recording itself, so a stop ends with a recording error.
     */
    public abstract static class RecordingSession extends TvInputService.RecordingSession {
        private final Context mContext;
        private Uri mChannelUri;
        private Uri mProgramUri;

        public RecordingSession(Context context, String inputId) {
            super(context);
            mContext = context;
        }

        public abstract void onStopRecording(Program programToRecord);

        public abstract void onStopRecordingChannel(Channel channelToRecord);

        @Override
        public void onTune(Uri channelUri) {
            mChannelUri = channelUri;
            notifyTuned(channelUri);
        }

        @Override
        public void onStartRecording(@Nullable Uri programUri) {
            mProgramUri = programUri;
        }

        @Override
        public void onStopRecording() {
            Program program = null;
            if (mProgramUri != null) {
                Cursor cursor = query(mContext, mProgramUri);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            program = Program.fromCursor(cursor);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            if (program != null) {
                onStopRecording(program);
            } else if (mChannelUri != null) {
                Channel channel = null;
                Cursor cursor = query(mContext, mChannelUri);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            channel = Channel.fromCursor(cursor);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (channel != null) {
                    onStopRecordingChannel(channel);
                }
            }
            notifyError(TvInputManager.RECORDING_ERROR_UNKNOWN);
        }
    }
}
