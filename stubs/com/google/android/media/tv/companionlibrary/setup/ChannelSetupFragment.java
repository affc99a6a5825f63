// Stand-in for the TV input companion library's ChannelSetupFragment (the library is on no registry): the setup
// screen of a TV input, showing the progress of EpgSyncJobService's scan from its local broadcasts.
package com.google.android.media.tv.companionlibrary.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService;

import java.util.ArrayList;

/**
 * Shows a badge, a title, a description, a button and the list of scanned channels. The button calls onScanStarted;
 * the sync broadcasts of getInputId() fill the progress and the list and end in onScanFinished or onScanError.
 */
public abstract class ChannelSetupFragment extends Fragment {
    private View mRoot;
    private ImageView mBadge;
    private TextView mTitle;
    private TextView mDescription;
    private Button mButton;
    private ProgressBar mProgress;
    private ListView mChannelList;
    private ArrayAdapter<String> mChannelAdapter;
    private final ArrayList<String> mScannedChannels = new ArrayList<>();
    private boolean mChannelListVisible;

    private final BroadcastReceiver mSyncStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String inputId = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_INPUT_ID);
            if (inputId == null || !inputId.equals(getInputId())) {
                return;
            }
            String status = intent.getStringExtra(EpgSyncJobService.SYNC_STATUS);
            if (EpgSyncJobService.SYNC_SCANNED.equals(status)) {
                int scanned = intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_CHANNELS_SCANNED, 0);
                int count = intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_CHANNEL_COUNT, 0);
                String number = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NUMBER);
                String name = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME);
                onChannelScanned(scanned, count, number == null ? name : number + " " + name);
            } else if (EpgSyncJobService.SYNC_FINISHED.equals(status)) {
                onScanFinished();
            } else if (EpgSyncJobService.SYNC_ERROR.equals(status)) {
                onScanError(intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_ERROR_REASON, 0));
            }
        }
    };

    /** The TV input whose sync this screen follows. */
    public abstract String getInputId();

    /** The button was pressed: the subclass starts the sync. */
    public abstract void onScanStarted();

    /** The sync of getInputId() finished. */
    public abstract void onScanFinished();

    /** The sync of getInputId() failed with an EpgSyncJobService ERROR_ code. */
    public abstract void onScanError(int reason);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mSyncStatusReceiver,
                new IntentFilter(EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mSyncStatusReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = dp(context, 48);

        // The screen is built in code here, whereas the library's fragment inflates a layout
        // resource of its own, so view ids and styling from that layout do not exist in this stub.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        root.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        mBadge = new ImageView(context);
        mBadge.setAdjustViewBounds(true);
        info.addView(mBadge, new LinearLayout.LayoutParams(dp(context, 96), dp(context, 96)));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        info.addView(mTitle);

        mDescription = new TextView(context);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        info.addView(mDescription);

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setVisibility(View.INVISIBLE);
        info.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mButton = new Button(context);
        mButton.setOnClickListener(v -> onScanStarted());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.START;
        buttonParams.topMargin = dp(context, 24);
        info.addView(mButton, buttonParams);

        mChannelAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mScannedChannels);
        mChannelList = new ListView(context);
        mChannelList.setAdapter(mChannelAdapter);
        mChannelList.setFocusable(false);
        mChannelList.setVisibility(mChannelListVisible ? View.VISIBLE : View.GONE);
        root.addView(mChannelList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        mRoot = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is taken once the screen is in its window, so the remote's OK presses the button.
        mButton.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
        mBadge = null;
        mTitle = null;
        mDescription = null;
        mButton = null;
        mProgress = null;
        mChannelList = null;
        mChannelAdapter = null;
    }

    public void setBackgroundColor(int color) {
        if (mRoot != null) {
            mRoot.setBackgroundColor(color);
        }
    }

    public void setBadge(@Nullable Drawable badge) {
        if (mBadge != null) {
            mBadge.setImageDrawable(badge);
        }
    }

    public void setChannelListVisibility(boolean visible) {
        mChannelListVisible = visible;
        if (mChannelList != null) {
            mChannelList.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(@Nullable CharSequence title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setDescription(@Nullable CharSequence description) {
        if (mDescription != null) {
            mDescription.setText(description);
        }
    }

    public void setButtonText(@Nullable CharSequence text) {
        if (mButton != null) {
            mButton.setText(text);
        }
    }

    private void onChannelScanned(int scanned, int count, @Nullable String channel) {
        if (scanned == 1) {
            mScannedChannels.clear();
        }
        if (channel != null) {
            mScannedChannels.add(channel);
        }
        if (mChannelAdapter != null) {
            mChannelAdapter.notifyDataSetChanged();
        }
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setMax(count);
            mProgress.setProgress(scanned);
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
