/*
 * Runs the TV input service: on creation it marks the process active and starts an asynchronous
 * DRM registration on the IO scheduler, and it builds playback and recording sessions when the
 * framework asks. The registration result is stored in a volatile field, handed to DrmInfo and
 * then released through a one-shot latch, so sessions calling getDrmRegistrationResult block until
 * a result (success, error or timeout) exists. The latest playback session is remembered so its
 * sync receiver can be unregistered when the service is destroyed.
 */
package cz.garrolix.androidtv.tvinput;

import android.media.tv.TvInputService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.media.tv.companionlibrary.BaseTvInputService;

import dagger.hilt.android.AndroidEntryPoint;

import cz.garrolix.android.common.media.MediaPlayer;
import cz.garrolix.android.common.util.DebugUtilsKt;
import cz.garrolix.android.drm.DrmInfo;
import cz.garrolix.android.drm.DrmRegistrationResult;
import cz.garrolix.android.repository.UserRepository;
import cz.garrolix.androidtv.util.RestartUtil;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import timber.log.Timber;

@AndroidEntryPoint(BaseTvInputService.class)
public class RichTvInputService extends Hilt_RichTvInputService {
    @Inject
    UserRepository userRepository;

    @Inject
    DrmInfo drmInfo;

    @Inject
    Provider<MediaPlayer> playerProvider;

    @Inject
    RestartUtil restartUtil;

    /**
     * Seconds before the registration request is replaced by an Error result, which also bounds
     * how long the latch stays closed once the request is subscribed.
     */
    private static final int DRM_REGISTRATION_TIMEOUT_S = 5;

    private BaseTvInputService.Session mSession;
    /**
     * Volatile because it is written in the subscribe callback on an IO thread and read by session
     * threads after the latch opens.
     */
    private volatile DrmRegistrationResult drmRegistrationResult;
    /**
     * Count of one and never recreated, so the result is delivered once per service instance;
     * after countDown every later await returns at once.
     */
    private CountDownLatch drmRegistrationLatch = new CountDownLatch(1);

    @Override
    public void onCreate() {
        RichTvProcessStatus.INSTANCE.setActive(true);

		super.onCreate();

        DebugUtilsKt.logBaseTvInputIssue("onCreate");
		// Started at creation so the first session that asks for the result only waits for
		// whatever time this request still needs.
		getDrmRegistrationAsync();
    }

    private void getDrmRegistrationAsync() {
        Timber.d("calling drm-registration");
        // Both the timeout fallback and onErrorReturn turn failure into a
        // DrmRegistrationResult.Error value, so the subscriber receives an item instead of an
        // error signal.
        Single<DrmRegistrationResult> result = userRepository.getDrmRegistrationResult()
				.subscribeOn(Schedulers.io())
				.timeout(DRM_REGISTRATION_TIMEOUT_S, TimeUnit.SECONDS,
						Single.just(new DrmRegistrationResult.Error(new Throwable("timeout"))))
				.onErrorReturn(throwable -> new DrmRegistrationResult.Error(throwable));

        result.subscribe(drmRegistrationResult -> {
            this.drmRegistrationResult = drmRegistrationResult;
            Timber.d( "drm-registration result: " + this.drmRegistrationResult);
            drmInfo.setDrmRegistrationResult(this.drmRegistrationResult);
            // Counted down last, after the field and DrmInfo are set, so a thread released from
            // await sees the stored result.
            drmRegistrationLatch.countDown();
        });
    }

    /**
     * Blocks the calling thread with no time limit until the subscribe callback has run; returns
     * null if the wait is interrupted.
     */
    public DrmRegistrationResult getDrmRegistrationResult() {
		Timber.d("getDrmRegistrationResult()");
		try {
			Timber.d("waiting for latch");
			drmRegistrationLatch.await();
			Timber.d("after latch");
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
		return drmRegistrationResult;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        DebugUtilsKt.logBaseTvInputIssue("onDestroy");

        if (mSession != null) {
            // Only the most recent session's receiver is unregistered; the cast holds because
            // onCreateSession only assigns RichTvInputSessionImpl to mSession.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(((RichTvInputSessionImpl)mSession).getSyncReceiver());
        }
    }

    @Override
    public TvInputService.Session onCreateSession(String inputId) {
        DebugUtilsKt.logBaseTvInputIssue("onCreateSession");
        RichTvInputSessionImpl session = new RichTvInputSessionImpl(this, this, inputId);
        session.setOverlayViewEnabled(true);
        mSession = session;
        // The session reaches the framework through the base class sessionCreated, not by
        // returning it directly.
        return super.sessionCreated(session);
    }

    @Override
    public TvInputService.RecordingSession onCreateRecordingSession(String inputId) {
        DebugUtilsKt.logBaseTvInputIssue("onCreateRecordingSession");
        return new RichRecordingSessionImpl(this, inputId);
    }
}
