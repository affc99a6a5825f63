package cz.garrolix.androidtv.boxinit

import android.os.Build

import cz.garrolix.androidtv.util.RequestUtil

import io.reactivex.Completable

/**
 * Init of the Android TV box 4: checks that the box's signing key in the key store can sign a
 * request. The login then signs its requests with it.
 */
object SledovaniBox4AtvBoxInitUtil {

    @JvmStatic
    fun initCompletable(): Completable = Completable.fromAction {
        RequestUtil.prepare(Build.PRODUCT.orEmpty())
    }
}
