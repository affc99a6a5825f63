package cz.garrolix.androidtv.util

import android.os.Build

import io.reactivex.Completable

/**
 * Init of the AOSP box 4: checks that the box's signing key in the key store can sign a request. The
 * login then signs its requests with it.
 */
object SledovaniBox4AospBoxInitUtil {

    @JvmStatic
    fun initCompletable(): Completable = Completable.fromAction {
        RequestUtil.prepare(Build.PRODUCT.orEmpty())
    }
}
