/*
 * Loads drawables by resource ID, as a singleton. getDrawable goes through ContextCompat with the
 * injected Context, and getVectorDrawable builds a VectorDrawableCompat from the injected
 * Resources.
 */
package cz.garrolix.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DrawableProvider {
    private final Context mContext;
    private final Resources mResources;

    @Inject
    DrawableProvider(Context context, Resources resources) {
        mContext = context;
        mResources = resources;
    }

    public Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(mContext, drawableRes);
    }

    public VectorDrawableCompat getVectorDrawable(@DrawableRes int drawableRes) {
        // With a null Theme, theme attributes in the vector are not resolved.
        // VectorDrawableCompat.create returns null when the resource cannot be loaded.
        return VectorDrawableCompat.create(mResources, drawableRes, null);
    }

}
