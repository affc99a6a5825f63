/*
 * Bundles one user's info with that user's account data into a single immutable value.
 */
package cz.garrolix.android.repository.service

import cz.garrolix.android.entities.userinfo.UserInfo

data class UserInfoWithAccountData(
    val userInfo: UserInfo,
    val accountData: AccountData,
)
