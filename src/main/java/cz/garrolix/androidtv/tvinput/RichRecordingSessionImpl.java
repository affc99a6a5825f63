/*
 * Recording session for the TV input that only passes the context and input id to the base
 * session; onRelease, onStopRecording and onStopRecordingChannel are empty overrides, so they do
 * no work here.
 */
package cz.garrolix.androidtv.tvinput;

import android.content.Context;

import com.google.android.media.tv.companionlibrary.BaseTvInputService;
import com.google.android.media.tv.companionlibrary.model.Channel;
import com.google.android.media.tv.companionlibrary.model.Program;

class RichRecordingSessionImpl extends BaseTvInputService.RecordingSession {
    @Override
    public void onRelease() {
    }

    public RichRecordingSessionImpl(Context context, String inputId) {
        super(context, inputId);
    }

    @Override
    public void onStopRecording(Program programToRecord) {
    }

    @Override
    public void onStopRecordingChannel(Channel channelToRecord) {
    }
}
