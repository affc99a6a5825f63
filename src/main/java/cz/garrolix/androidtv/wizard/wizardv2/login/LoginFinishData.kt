/*
 * Holds the account data from a device login together with the user info fetched after it.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.service.AccountData

data class LoginFinishData(
    val accountData: AccountData,
    val userInfo: UserInfo
)
