/*
 * Manages one progress dialog and one alert dialog for a screen, plus helpers for restarting into
 * a fresh task and padding a rows view. Showing progress is delayed by one second through a
 * Handler, so work that ends sooner and calls dismissProgressDialog never flashes the dialog. The
 * delayed show is also skipped if an alert is visible at that moment. cancel dismisses a visible
 * alert and drops a pending progress show, but leaves an already visible progress dialog open.
 */
package cz.garrolix.androidtv.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.StringRes;

import cz.garrolix.androidtv.R;

public class UpdatableViewUtil {

    private static final int PROGRESS_RUNNABLE_DELAY_MS = 1000;

    private Context mContext;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    /**
     * new Handler() binds to the looper of the constructing thread, so this object must be created
     * on a thread that has one, normally the main thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mProgressRunnable = () -> {
        if (!isShowingAlertDialog()) {
            mProgressDialog.show();
        }
    };

    public UpdatableViewUtil(Context context) {
        this.mContext = context;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
    }

    /**
     * If the dialog is already visible, the whole call is ignored, title and message included.
     * Calling twice within the delay posts the runnable twice; removeCallbacks in
     * dismissProgressDialog removes both.
     */
    public void showProgressDialog(@StringRes Integer titleRes, String message) {
        if (!mProgressDialog.isShowing()) {
            if (titleRes != null) {
                mProgressDialog.setTitle(titleRes);
            }
            mProgressDialog.setMessage(message);

            mHandler.postDelayed(mProgressRunnable, PROGRESS_RUNNABLE_DELAY_MS);

        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mHandler.removeCallbacks(mProgressRunnable);
    }

    public void showSimpleAlertDialog(String title, String message, String positiveButtonText) {
        // A new alert is built only when none is visible. Otherwise the call is ignored, so a
        // second message never replaces the first one on screen.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, null)
                    .create();

            if (title != null) {
                mAlertDialog.setTitle(title);
            }

            mAlertDialog.show();
        }
    }

    /**
     * Starts the activity in a new task, clearing the existing back stack.
     */
    public void startActivityClearBackStack(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isShowingAlertDialog() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void cancel() {
        if (isShowingAlertDialog()) {
            mAlertDialog.dismiss();
        }
        mHandler.removeCallbacks(mProgressRunnable);
    }

    public void setRowsFragmentPadding(View view, Context context) {
        if (view != null) {
            view.setPadding(
                    (int) context.getResources().getDimension(R.dimen.rows_fragment_padding_left),
                    (int) context.getResources().getDimension(R.dimen.rows_fragment_padding_top),
                    (int) context.getResources().getDimension(R.dimen.rows_fragment_padding_right),
                    (int) context.getResources().getDimension(R.dimen.rows_fragment_padding_bottom)
            );
        }
    }
}
