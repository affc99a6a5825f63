/*
 * Exports the app's channels and EPG to the Android TV system guide through the TV companion
 * library's sync job. onCreate first synchronizes the shared clock with the server time.
 * getChannels loads the app channels, drops the locked ones and converts the rest.
 * getProgramsForChannel then maps each guide channel back to its app channel and reads that
 * channel's programs from one EPG window, which is downloaded on first need and shared through
 * cachedEpgSegment and epgLatch. onStopJob resets that cache, and onDestroy disposes any pending
 * requests.
 */
package cz.garrolix.androidtv.tvinput;

import android.app.job.JobParameters;
import android.net.Uri;

import com.google.android.media.tv.companionlibrary.model.InternalProviderData;
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService;

import cz.garrolix.android.common.media.DeviceType;
import cz.garrolix.android.common.media.model.LivePlayback;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.time.TimeUtil;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.translations.Translation;
import cz.garrolix.android.common.util.DebugUtilsKt;
import cz.garrolix.android.entities.epg.EpgRange;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.entities.playbase.Channel;
import cz.garrolix.android.entities.playbase.Program;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.model.EpgSegment;
import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import timber.log.Timber;

@AndroidEntryPoint(EpgSyncJobService.class)
public class RichTvInputEpgJobService extends Hilt_RichTvInputEpgJobService {
    /**
     * Passed as the first argument to the program provider data wrapper built in
     * getChannelPrograms; its value means something only to that wrapper.
     */
    private static final int TYPE_HLS = 2;
    /**
     * Holds the time and EPG subscriptions so that onDestroy can dispose any still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * EPG window shared by all channels. It is null when nothing has been downloaded yet, when the
     * last download failed, or after onStopJob.
     */
    private EpgSegment cachedEpgSegment = null;
    /**
     * Latch of the most recent EPG download. Callers wait on it, and a download result is stored
     * only while its own latch is still the one held here.
     */
    private CountDownLatch epgLatch = new CountDownLatch(1);
    @Inject
    EpgRepository epgRepository;
    @Inject
    ChannelRepository mChannelsRepository;
    @Inject
    MiscRepository miscRepository;
    @Inject
    PlayableFactory playableFactory;
    @Inject
    StringProvider stringProvider;
    @Inject
    TimeInfo timeInfo;
    @Inject
    TimeUtil timeUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("#LiveChannels onCreate TID " + Thread.currentThread().getId());
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::onCreate");
        // Block until the server time has been fetched and synchronized, or the wait below ends
        final CountDownLatch latch = new CountDownLatch(1);
        // The callbacks run on an io thread while this thread waits below. Both the success path
        // and the error path count down, so a failed request ends the wait at once instead of
        // after the full timeout, leaving the clock unsynchronized.
        this.disposables.add(this.miscRepository.getTime().subscribeOn(Schedulers.io()).subscribe(time -> {
            DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::onCreate, time:success");
            Timber.d("#LiveChannels onSuccess");
            timeUtil.synchronizeTime(time.getTime(), time.getDateTimeZone());
            latch.countDown();
        }, error -> {
            DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::onCreate, time error: %s", error.getMessage());
            Timber.d("#LiveChannels onError");
            error.printStackTrace();
            latch.countDown();
        }));
        try {
            Timber.d("#LiveChannels onCreate Latch await");
            // Blocks the thread that called onCreate until the time request completes, for at most
            // 10 s, well within the time Android gives a service to start. After that, or on an
            // interrupt, startup continues as on an error.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::onDestroy");
        Timber.d("#LiveChannels onDestroy");
        super.onDestroy();
        // Disposes any time or EPG request still running, so that its callback no longer writes
        // this service's fields or latches.
        this.disposables.clear();
    }

    // Locked channels (PIN or no access) are not exported to the system EPG
    private List<com.google.android.media.tv.companionlibrary.model.Channel> convertChannels(List<Channel> appChannels) {
        List<com.google.android.media.tv.companionlibrary.model.Channel> tvChannels = new ArrayList<>();
        // Only exported channels take a number, so the numbers stay consecutive. For channels that
        // are open, PIN-locked and open, in that order, the two open ones get 1 and 2 and the
        // locked one gets no number.
        int channelNumber = 1;
        for (Channel channel : appChannels) {
            if (!(channel.getLocked() == Channel.Locked.PIN || channel.getLocked() == Channel.Locked.NO_ACCESS)) {
                tvChannels.add(createChannel(channelNumber, channel));
                channelNumber++;
            }
        }
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::convertChannels, size: %s", String.valueOf(tvChannels.size()));
        return tvChannels;
    }

    @Override
    public List<com.google.android.media.tv.companionlibrary.model.Channel> getChannels() {
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::getChannels");
        List<Channel> appChannels = new ArrayList<>();
        try {
            // Blocks this thread until the repository answers. If it throws, appChannels stays the
            // empty list, and the guide receives no channels instead of the job failing.
            appChannels = (List) this.mChannelsRepository.getTvChannels().blockingGet();
        } catch (Exception e) {
            DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::getChannels, exception: %s", e.getMessage());
            e.printStackTrace();
        }
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::getChannels, size: %s", String.valueOf(appChannels.size()));
        return convertChannels(appChannels);
    }

    /**
     * The app channel id is stored in the description so that getAppChannelData can look the
     * channel up again. The id's hashCode fills the original network id, and the DRM flag travels
     * in the internal provider data.
     */
    private com.google.android.media.tv.companionlibrary.model.Channel createChannel(int channelNumber, Channel appModelChannel) {
        RichTvInputChannelInternalProviderDataWrapper rtvInputChanInternalProviderDataWrapper = new RichTvInputChannelInternalProviderDataWrapper(appModelChannel.getHasDrm());
        InternalProviderData data = rtvInputChanInternalProviderDataWrapper.toInternalProviderData();
        return new com.google.android.media.tv.companionlibrary.model.Channel.Builder().setDisplayName(appModelChannel.getTitle()).setDisplayNumber(String.valueOf(channelNumber)).setChannelLogo(appModelChannel.getLogoUrl()).setInternalProviderData(data).setDescription(appModelChannel.getId()).setOriginalNetworkId(appModelChannel.getId().hashCode()).setSearchable(true).build();
    }

    // The EPG window is downloaded once and cached until the job is stopped
    private AppChannelData getAppChannelData(com.google.android.media.tv.companionlibrary.model.Channel tvInputChannel, long startMs, long endMs) {
        List<Program> epgProgramList = new ArrayList<>();
        Channel appChannel = null;
        try {
            // If this lookup throws, appChannel stays null and the returned data holds no
            // programs.
            appChannel = (Channel) this.mChannelsRepository.getChannelById(tvInputChannel.getDescription()).blockingGet();
            // When a segment is already cached, this is the latch of the download that stored it,
            // which was counted down right after storing, so the wait below ends at once.
            CountDownLatch latch = this.epgLatch;
            if (this.cachedEpgSegment == null) {
                final CountDownLatch downloadLatch = new CountDownLatch(1);
                latch = downloadLatch;
                // The new latch is published before subscribing, so the check in the callback can
                // tell whether this download is still the current one.
                this.epgLatch = downloadLatch;
                // The window uses the startMs and endMs of the call that starts the download.
                // Later channels reuse that window even if their range differs.
                this.disposables.add(this.epgRepository.getWindowFromApi(new EpgRange(new DateTime(startMs), new DateTime(endMs), 0, Integer.MAX_VALUE)).subscribeOn(Schedulers.io()).subscribe(epgSegment -> {
                    // A result that arrives after onStopJob, or after a newer download has
                    // replaced the latch, is dropped so that a stale window is not cached.
                    if (this.epgLatch == downloadLatch) {
                        this.cachedEpgSegment = epgSegment;
                    }
                    downloadLatch.countDown();
                    DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::getAppChannelData, success");
                    Timber.d("#LiveChannels epg download onSuccess");
                }, error -> {
                    DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::getAppChannelData, error: %s", error.getMessage());
                    Timber.d("#LiveChannels epg download onError");
                    error.printStackTrace();
                    downloadLatch.countDown();
                }));
            }
            // Waits with no timeout until the download succeeds or fails. On failure the cache
            // stays null, this channel gets no programs, and the next channel starts a new
            // download.
            latch.await();
            EpgSegment epgSegment = this.cachedEpgSegment;
            if (epgSegment != null) {
                epgProgramList.addAll(epgSegment.getProgramsOnChannel(appChannel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AppChannelData(appChannel, epgProgramList);
    }

    private List<com.google.android.media.tv.companionlibrary.model.Program> getChannelPrograms(Channel modelChannel, List<Program> modelChannelProgramList, long startMs, long endMs) {
        List<com.google.android.media.tv.companionlibrary.model.Program> tvInputProgramList = new ArrayList<>();
        Timber.d("#LiveChannels get Channels Program");
        if (modelChannelProgramList.isEmpty()) {
            Timber.d("#LiveChannels get Adding");
            // An empty list yields one placeholder program that covers the whole requested range.
            // It is titled with the translated broadcasting-break text and has no provider data.
            tvInputProgramList.add(createProgram(this.stringProvider.translate(Translation.BROADCASTING_BREAK), startMs, endMs, "", "", null));
        } else {
            Timber.d("#LiveChannels get Channels Program is Empty");
            String playbackStreamUrl = new LivePlayback(this.playableFactory.createLivePlayable(modelChannel)).getPlaybackUrl(DeviceType.MAIN);
            Timber.d("#LiveChannels Playback URL -> " + playbackStreamUrl);
            // Built once per channel and shared by all of its programs; it carries the main-device
            // live playback URL and the channel's DRM flag.
            RichTvInputProgramInternalProviderDataWrapper rtvInputProgramInternalProviderDataWrapper = new RichTvInputProgramInternalProviderDataWrapper(TYPE_HLS, playbackStreamUrl, modelChannel.getHasDrm());
            InternalProviderData internalProviderData = rtvInputProgramInternalProviderDataWrapper.toInternalProviderData();
            for (Program modelProgram : modelChannelProgramList) {
                // Skip programs without a valid, positive time range
                boolean hasValidTime = modelProgram.hasStartTime() && modelProgram.hasEndTime() && modelProgram.getDuration().getMillis() > 0L
                        && modelProgram.getEndTime().getMillis() - modelProgram.getStartTime().getMillis() > 0L;
                // A program from 10:00 to 10:00 gives a difference of 0 and is skipped. If every
                // program fails this check, the returned list is empty and holds no placeholder.
                if (!hasValidTime) {
                    continue;
                }
                long startTime = modelProgram.getStartTime().toDateTime(DateTimeZone.UTC).getMillis();
                long endTime = modelProgram.getEndTime().toDateTime(DateTimeZone.UTC).getMillis();
                tvInputProgramList.add(createProgram(modelProgram.getTitle(), startTime, endTime, modelProgram.getDescription(), modelProgram.getPoster(), internalProviderData));
            }
        }
        return tvInputProgramList;
    }

    /**
     * Override called for each channel that getChannels returned. It resolves the app channel and
     * its programs through the shared EPG cache, then converts them.
     */
    @Override
    public List<com.google.android.media.tv.companionlibrary.model.Program> getProgramsForChannel(Uri channelUri, com.google.android.media.tv.companionlibrary.model.Channel tvInputChannel, long startMs, long endMs) {
        DebugUtilsKt.logBaseTvInputIssue("getProgramsForChannel, channelUri: " + channelUri.toString() + ", tvInputChannel: " + tvInputChannel + ", startMs: " + startMs + ", endMs: " + endMs);
        AppChannelData appChannelData = getAppChannelData(tvInputChannel, startMs, endMs);
        DebugUtilsKt.logBaseTvInputIssue("program count: " + appChannelData.getPrograms().size());
        return getChannelPrograms(appChannelData.getAppChannel(), appChannelData.getPrograms(), startMs, endMs);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputEpgJobService::onStopJob");
        // Replacing the latch first makes any download still in flight drop its result, and
        // clearing the cache makes the next run fetch a new window.
        this.epgLatch = new CountDownLatch(1);
        this.cachedEpgSegment = null;
        return super.onStopJob(params);
    }

    private com.google.android.media.tv.companionlibrary.model.Program createProgram(String title, long startTimeUtcMillis, long endTimeUtcMillis, String description, String posterArtUri, InternalProviderData internalProviderData) {
        return new com.google.android.media.tv.companionlibrary.model.Program.Builder().setTitle(title).setStartTimeUtcMillis(startTimeUtcMillis).setEndTimeUtcMillis(endTimeUtcMillis).setDescription(description).setPosterArtUri(posterArtUri).setInternalProviderData(internalProviderData).setSearchable(true).build();
    }
}
