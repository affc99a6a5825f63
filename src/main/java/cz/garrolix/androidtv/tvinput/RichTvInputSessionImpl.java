/*
 * Implements one playback session of the TV input: it turns a Program into a stream URL, waits for
 * DRM registration from the owning service, and drives its own MediaPlayer, which reports back
 * through the MediaListener callbacks. When asked to play with no program, the session remembers
 * the current channel, registers a local receiver for EPG sync status and requests an immediate
 * sync; the receiver tunes again once the sync finishes. Network errors from the player are
 * retried with doubling delays through a Handler, and a successful prepare resets that retry
 * state. Release cancels pending retries, unregisters the receiver and releases the player.
 */
package cz.garrolix.androidtv.tvinput;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.media.tv.companionlibrary.BaseTvInputService;
import com.google.android.media.tv.companionlibrary.TvPlayer;
import com.google.android.media.tv.companionlibrary.model.InternalProviderData;
import com.google.android.media.tv.companionlibrary.model.Program;
import com.google.android.media.tv.companionlibrary.model.RecordedProgram;
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService;

import cz.garrolix.android.common.media.MediaListener;
import cz.garrolix.android.common.media.MediaListenerError;
import cz.garrolix.android.common.media.MediaPlayer;
import cz.garrolix.android.common.util.DebugUtilsKt;
import cz.garrolix.android.drm.DrmRegistrationResult;

import timber.log.Timber;

class RichTvInputSessionImpl extends BaseTvInputService.Session implements MediaListener {
    private static final String TAG = "epgSyncReceiver";

    private RichTvInputService richTvInputService;

    private MediaPlayer mPlayer;
    private Context mContext;
    /**
     * Channel to tune again after an EPG sync; set only by the null-program path and cleared by a
     * real program or once the retune happens.
     */
    private Uri mAfterSyncToBePlayedChannelUri;
    /**
     * Last program handed to onPlayProgram; the retry runnable replays it.
     */
    private Program mCurrentProgram;
    /**
     * Consecutive network failures and the next retry delay; onPrepared resets both to 0 and 1000.
     */
    private int mErrorCounter = 0;
    private int mRetryDelay = 1000;  // ms
    private String mInputId;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the session.
     */
    private Handler mErrorHandler = new Handler();

    public RichTvInputSessionImpl(RichTvInputService richTvInputService, Context context, String inputId) {
        super(context, inputId);

        this.richTvInputService = richTvInputService;
        mContext = context;
        mInputId = inputId;

        // Each session takes its own player from the provider and listens to it.
        mPlayer = richTvInputService.playerProvider.get();
        mPlayer.setVideoListener(this);
    }

    /**
     * Registered only in requestEpgSync and unregistered by itself on SYNC_FINISHED or by
     * onRelease.
     */
    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String inputId = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_INPUT_ID);
            // Only handle status updates for this input.
            if (inputId != null && inputId.equals(mInputId)) {
                String status = intent.getStringExtra(EpgSyncJobService.SYNC_STATUS);
                DebugUtilsKt.logBaseTvInputIssue("mSyncReceiver: %s", status);

                switch (status) {
                    case EpgSyncJobService.SYNC_STARTED:
                        Log.d(TAG, "Sync status: Started");
                        DebugUtilsKt.logBaseTvInputIssue("Sync status: Started");
                        break;
                    case EpgSyncJobService.SYNC_SCANNED:
                        DebugUtilsKt.logBaseTvInputIssue("Sync status: Scanned");
                        // Missing extras fall back to 0, so a broadcast without counts logs
                        // "Scanned 0 out of 0".
                        int channelsScanned = intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_CHANNELS_SCANNED, 0);
                        int channelCount = intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_CHANNEL_COUNT, 0);
                        String channelName = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME);
                        Log.d(TAG, "Scanned " + channelsScanned + " out of " + channelCount);
                        Log.d(TAG, "Channel scanned : " + channelName);
                        break;
                    case EpgSyncJobService.SYNC_ERROR:
                        DebugUtilsKt.logBaseTvInputIssue("Sync status: Error");
                        int errorReason = intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_ERROR_REASON,
                                0);
                        Log.d(TAG, "Error occurred: " + errorReason);
                        break;
                    case EpgSyncJobService.SYNC_FINISHED:
                        DebugUtilsKt.logBaseTvInputIssue("Sync status: Finished");
                        Log.d(TAG, "Sync status: Finished");

                        Log.d(TAG, "onTune");
                        // Retunes to the channel remembered when no program was found, then clears
                        // it so a later finished sync does not tune again.
                        if (mAfterSyncToBePlayedChannelUri != null) {
                            DebugUtilsKt.logBaseTvInputIssue("mSyncReceiver SYNC_FINISHED: %s", mAfterSyncToBePlayedChannelUri.toString());
                            onTune(mAfterSyncToBePlayedChannelUri);
                            mAfterSyncToBePlayedChannelUri = null;
                        }

                        // The receiver unregisters itself after a finished sync, so it listens for
                        // one sync at a time until requestEpgSync registers it again.
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mSyncReceiver);
                        break;
                }
            }
        }
    };

    public BroadcastReceiver getSyncReceiver() {
        return mSyncReceiver;
    }

    @Override
    public TvPlayer getTvPlayer() {
        Timber.d("getTvPlayer");
        // Each call wraps the same player in a new adapter.
        return new TvPlayerAdapter(mPlayer);
    }

    @Override
    public boolean onPlayProgram(Program program, long startPosMs) {
        
        Timber.d("onPlayProgram");

        DebugUtilsKt.logBaseTvInputIssue("onPlayProgram program: %s", String.valueOf(program == null));
        DebugUtilsKt.logBaseTvInputIssue("onPlayProgram startPosMs: %s", String.valueOf(startPosMs));

        if (program == null) {
            Timber.d("null program");
            // No program is known for this channel yet, so the channel is kept for a retune, a
            // sync is requested and the framework is told the video is still tuning.
            mAfterSyncToBePlayedChannelUri = getCurrentChannelUri();
            DebugUtilsKt.logBaseTvInputIssue("onPlayProgram channelUri: %s", mAfterSyncToBePlayedChannelUri.toString());
            requestEpgSync();
            notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING);
            return false;
        } else {
            mAfterSyncToBePlayedChannelUri = null;
            mCurrentProgram = program;

            InternalProviderData data = program.getInternalProviderData();
            if (data != null && !TextUtils.isEmpty(data.getVideoUrl())) {
                RichTvInputProgramInternalProviderDataWrapper wrapper =
                        RichTvInputProgramInternalProviderDataWrapper.fromInternalProviderData(data);

                boolean drm = wrapper.getHasDrm();
                Timber.d("hasDrm: " + drm);
                if (drm) {
                    // Blocks until the service's registration has completed; an Error result
                    // refuses playback by returning false.
                    DrmRegistrationResult drmRegistrationResult =
                            richTvInputService.getDrmRegistrationResult();
                    Timber.d("drmRegistrationResult: " + drmRegistrationResult);
                    if (drmRegistrationResult instanceof DrmRegistrationResult.Error) {

                        return false;
                    }
                } else {
                    // The non-DRM path also waits on the latch and discards the result, so no
                    // playback starts before registration has finished.
                    richTvInputService.getDrmRegistrationResult();
                }
                Timber.d("play() will be called");
                // Starts at position 0; startPosMs is only logged.
                mPlayer.play(wrapper.getVideoUrl(), 0, drm, false, null);
                return true;
            } else {
                // Reached when the program has no provider data or an empty video URL.
                notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
                Timber.d("play failed");
                return false;
            }
        }
    }

    @Override
    public boolean onPlayRecordedProgram(RecordedProgram recordedProgram) {

        long channelStartTime = recordedProgram.getInternalProviderData().getRecordedProgramStartTime();
        long programStartTime = recordedProgram.getStartTimeUtcMillis();
        // Seek offset in ms, for example a recording start of 1 060 000 and a program start of 1
        // 000 000 give 60 000; the long difference is cast to int.
        int seekTime = (int) (channelStartTime - programStartTime);
        mPlayer.play(recordedProgram.getInternalProviderData().getVideoUrl(), seekTime,
                false, false, null);
        return true;
    }

    public void requestEpgSync() {
        // Registered before the sync is requested so an early status broadcast is not missed.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mSyncReceiver, new IntentFilter(EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED));

        Log.d(TAG, "registering rich epg sync job receiver");
        // A failure to request the sync is only logged; the receiver stays registered until a
        // finished sync or release.
        try {
            EpgSyncJobService.requestImmediateSync(richTvInputService, mInputId,
                    new ComponentName(richTvInputService, RichTvInputEpgJobService.class));
        } catch (Throwable e) {
            Timber.d("RichTvInputSessionImpl::requestEpgSync error: %s", e.getMessage());
        }
    }

    @Override
    public void onRelease() {
        Timber.d("onRelease");
        super.onRelease();

        // Pending retries are removed first so the runnable cannot replay a program onto the
        // player released below.
        mErrorHandler.removeCallbacks(mErrorRunnable);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mSyncReceiver);

        mPlayer.release();
        mPlayer.setVideoListener(null);
        mPlayer.setSurface(null);
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onPlaybackStart() {
    }

    @Override
    public void onIdle() {
    }

    /**
     * A prepared stream ends the failure streak, so the next network error starts again with a
     * 1000 ms delay.
     */
    @Override
    public void onPrepared() {
        mErrorCounter = 0;
        mRetryDelay = 1000;
        notifyVideoAvailable();
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(MediaListenerError error) {
        // Only an ExoPlayer failure caused by an HttpDataSourceException counts as a network
        // failure and is retried.
        boolean networkFailure = error instanceof MediaListenerError.ExoPlayerFailure
                && ((MediaListenerError.ExoPlayerFailure) error).getExoPlaybackException().getCause() instanceof HttpDataSource.HttpDataSourceException;

        if (networkFailure) {
            mErrorCounter++;
            // Trace from a fresh streak: failures one to four schedule retries after 1000, 2000,
            // 4000 and 8000 ms; the fifth reports the video unavailable and schedules nothing.
            if (mErrorCounter >= 5) {
                notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
            }
            // Removing before posting keeps at most one retry pending.
            mErrorHandler.removeCallbacks(mErrorRunnable);
            if (mErrorCounter < 5) {
                Timber.d("attempting retry in = " + mRetryDelay + " ms");
                mErrorHandler.postDelayed(mErrorRunnable, mRetryDelay);
                mRetryDelay *= 2;
            }
        } else {
            // Any other error is reported at once with no retry.
            notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN);
        }
    }

    @Override
    public void onSetCaptionEnabled(boolean enabled) {
        
    }

    @Override
    public void onSessionExpired() {
        DebugUtilsKt.logBaseTvInputIssue("onSessionExpired");
    }

    /**
     * Replays the current program from the start; does nothing if no program was played yet.
     */
    private Runnable mErrorRunnable = () -> {
        if (mCurrentProgram != null) {
            onPlayProgram(mCurrentProgram, 0);
        }
    };

}
