// Stand-in for the TV input companion library's model RecordedProgram (the library is on no registry): one row of
// android.media.tv.TvContract.RecordedPrograms, read when a session is asked to play a recording.
package com.google.android.media.tv.companionlibrary.model;

import android.database.Cursor;
import android.media.tv.TvContract;

/** A recorded program: its start time and the provider data holding the recording's URL. */
public final class RecordedProgram {
    private long mStartTimeUtcMillis;
    private InternalProviderData mInternalProviderData;

    private RecordedProgram() {
    }

    public long getStartTimeUtcMillis() {
        return mStartTimeUtcMillis;
    }

    /** Never null: a row without provider data reads as empty data. */
    public InternalProviderData getInternalProviderData() {
        return mInternalProviderData;
    }

    /** Reads the cursor's current row of TvContract.RecordedPrograms. */
    public static RecordedProgram fromCursor(Cursor cursor) {
        RecordedProgram program = new RecordedProgram();
        int index = cursor.getColumnIndex(TvContract.RecordedPrograms.COLUMN_START_TIME_UTC_MILLIS);
        if (index >= 0 && !cursor.isNull(index)) {
            program.mStartTimeUtcMillis = cursor.getLong(index);
        }
        byte[] data = null;
        index = cursor.getColumnIndex(TvContract.RecordedPrograms.COLUMN_INTERNAL_PROVIDER_DATA);
        if (index >= 0 && !cursor.isNull(index)) {
            data = cursor.getBlob(index);
        }
        program.mInternalProviderData = new InternalProviderData(data);
        return program;
    }

    @Override
    public String toString() {
        return "RecordedProgram{start=" + mStartTimeUtcMillis + ", data=" + mInternalProviderData + "}";
    }
}
