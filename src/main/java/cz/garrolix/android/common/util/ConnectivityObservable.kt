package cz.garrolix.android.common.util

import androidx.lifecycle.LiveData

/**
 * True while the device has a connected network, false otherwise. The value is kept up to date
 * only while the observable has active observers.
 */
abstract class ConnectivityObservable : LiveData<Boolean>()
