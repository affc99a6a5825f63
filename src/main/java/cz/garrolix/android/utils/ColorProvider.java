/*
 * Turns color resource IDs into color ints through the injected Context, as a singleton.
 */
package cz.garrolix.android.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ColorProvider {
    private final Context mContext;

    @Inject
    ColorProvider(Context context) {
        mContext = context;
    }

    /**
     * Returns a packed ARGB color value, not the resource ID.
     */
    public int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }
}
