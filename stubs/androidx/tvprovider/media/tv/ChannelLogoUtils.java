// Stand-in for androidx.tvprovider's ChannelLogoUtils (no version is served here): writes a channel's logo through
// the android.media.tv.TvContract logo URI.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/** Stores channel logos in the TV provider. */
public final class ChannelLogoUtils {
    private static final String TAG = "ChannelLogoUtils";

    private ChannelLogoUtils() {
    }

    /** Writes logo as PNG to the logo of channel channelId. Returns whether it was stored. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (out == null) {
                return false;
            }
            boolean written = logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return written;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Logo of channel " + channelId + " not stored", e);
            return false;
        }
    }
}
