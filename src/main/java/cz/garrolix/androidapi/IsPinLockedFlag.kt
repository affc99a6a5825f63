/*
 * Function object returning the nullable isLocked flag of an IsPinLockedResponse.
 */
package cz.garrolix.androidapi

import cz.garrolix.androidapi.model.IsPinLockedResponse

internal object IsPinLockedFlag : (IsPinLockedResponse) -> Boolean? {
    override fun invoke(it: IsPinLockedResponse): Boolean? = it.isLocked
}
