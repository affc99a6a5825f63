/*
 * Function object returning a Status's nullable isSuccess flag.
 */
package cz.garrolix.androidapi

import cz.garrolix.android.entities.Status

internal object DrmUnregisterSuccess : (Status) -> Boolean? {
    override fun invoke(it: Status): Boolean? = it.isSuccess
}
