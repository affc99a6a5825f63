/*
 * Drives the channel setup screen: it reads the input id from the launching activity's intent,
 * fills the companion library setup fragment with translated texts, and on scan start cancels
 * pending sync requests and asks for an immediate EPG sync. Scan errors set a flag and show a
 * translated description; when the scan finishes, a run without errors replaces the sync requests
 * with a periodic sync and returns RESULT_OK, otherwise RESULT_CANCELED, and the activity closes
 * in both cases. setStringProvider must be called before the view is created, since onCreateView
 * and the scan callbacks use the provider.
 */
package cz.garrolix.androidtv.tvinput;

import android.app.Activity;
import android.content.ComponentName;
import android.media.tv.TvInputInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.media.tv.companionlibrary.setup.ChannelSetupFragment;
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.translations.Translation;
import cz.garrolix.android.common.util.DebugUtilsKt;
import cz.garrolix.androidtv.R;

import timber.log.Timber;

public class RichTvInputSetupFragment  extends ChannelSetupFragment {
    /**
     * Both constants equal 86 400 000 (24 * 60 * 60 * 1000) and are passed to setUpPeriodicSync as
     * the sync window and the frequency.
     */
    private static final long FULL_SYNC_WINDOW_SEC = 24L * 60L * 60L * 1000L; // 24hours
    public static final long FULL_SYNC_FREQUENCY_MILLIS = 24 * 60 * 60 * 1000; // 24hours

    private StringProvider stringProvider;

    public void setStringProvider(StringProvider stringProvider) {
        this.stringProvider = stringProvider;
    }

    private String mInputId = null;
    /**
     * Set by onScanError and never cleared here, so one error makes the finished scan return
     * RESULT_CANCELED.
     */
    private boolean mErrorFound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launching intent has no input id extra; the sync requests and getInputId
        // pass it on as is.
        mInputId = getActivity().getIntent().getStringExtra(TvInputInfo.EXTRA_INPUT_ID);
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputSetupFragment::onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey));
        setBadge(getResources().getDrawable(R.drawable.ic_launcher));
        setChannelListVisibility(true);
        setTitle(getString(R.string.app_name));
        setDescription(stringProvider.translate(Translation.WE_ARE_SETTING_UP_CHANNELS_AND_PROGRAMS));
        setButtonText(stringProvider.translate(Translation.ADD_CHANNELS));

        return root;
    }

    @Override
    public void onScanStarted() {
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputSetupFragment::onScanStarted");
        try {
            // Earlier requests are cancelled so only this immediate sync is queued.
            EpgSyncJobService.cancelAllSyncRequests(getActivity());
            EpgSyncJobService.requestImmediateSync(getActivity(),
                    mInputId,
                    new ComponentName(getActivity(), RichTvInputEpgJobService.class));
            // The button text changes only if both sync calls returned without throwing.
            setButtonText(stringProvider.translate(Translation.IN_PROGRESS));
        } catch (Throwable e) {
            Timber.d("RichTvInputSetupFragment::onScanStarted error: %s", e.getMessage());
        }
    }

    @Override
    public String getInputId() {
        return mInputId;
    }

    @Override
    public void onScanFinished() {
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputSetupFragment::onScanFinished, errorFound: %s", String.valueOf(mErrorFound));

        if (!mErrorFound) {
            try {
                // The immediate sync requests are replaced by the periodic one; a failure here is
                // only logged and the result is still RESULT_OK.
                EpgSyncJobService.cancelAllSyncRequests(getActivity());
                EpgSyncJobService.setUpPeriodicSync(
                        getActivity(),
                        mInputId,
                        new ComponentName(getActivity(), RichTvInputEpgJobService.class),
                        FULL_SYNC_WINDOW_SEC,
                        FULL_SYNC_FREQUENCY_MILLIS);
            } catch (Throwable e) {
                Timber.d("RichTvInputSetupFragment::onScanFinished error: %s", e.getMessage());
            }

            getActivity().setResult(Activity.RESULT_OK);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
    }

    @Override
    public void onScanError(int reason) {
        DebugUtilsKt.logBaseTvInputIssue("RichTvInputSetupFragment onScanError, reason:", String.valueOf(reason));
        mErrorFound = true;

        switch (reason) {
            case 1: // sync canceled
                setDescription(stringProvider.translate(Translation.USER_CANCELED_SYNC));
                break;

            case 3: // no programs
            case 4: // no channels
                setDescription(stringProvider.translate(Translation.NO_PROGRAMS_OR_CHANNELS_FOUND_CHECK_YOUR_CONNECTION));
                break;

            default:
                // The raw reason code is passed as the number shown in the translated error text.
                setDescription(stringProvider.translate(Translation.ERROR_CODE_1D, new int[]{reason}));
                break;
        }
    }
}
