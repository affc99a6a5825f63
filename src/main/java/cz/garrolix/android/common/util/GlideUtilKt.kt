/*
 * Glide entry points that log instead of crashing when the context is missing or Glide.with fails,
 * then run the caller's request block on the obtained RequestManager.
 */
package cz.garrolix.android.common.util

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import timber.log.Timber

fun withSafeGlide(fragment: Fragment, request: RequestManager.() -> Unit) {
    glideLoadInternal(fragment.context) {
        request()
    }
}

fun withSafeGlide(view: View, request: RequestManager.() -> Unit) {
    glideLoadInternal(view.context) {
        request()
    }
}

/**
 * The request runs in onSuccess, outside runCatching, so exceptions thrown by the request itself
 * propagate to the caller.
 */
inline fun glideLoadInternal(context: Context?, request: RequestManager.() -> Unit) {
    if (context == null) {
        Timber.e("Context is null.")
        return
    }
    runCatching {
        Glide.with(context)
    }.onSuccess {
        request(it)
    }.onFailure {
        Timber.e(it)
    }
}

/**
 * Same flow as glideLoadInternal, but the context is non-null, so there is no null check.
 */
fun withSafeGlide(context: Context, request: RequestManager.() -> Unit) {
    runCatching {
        Glide.with(context)
    }.onSuccess {
        request(it)
    }.onFailure {
        Timber.e(it)
    }
}
