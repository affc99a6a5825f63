package cz.garrolix.androidtv.login.screens

import cz.garrolix.android.repository.service.UserInfoWithAccountData

/**
 * Screen holds one of these at a time; only Finished and Error carry data, the rest are
 * singletons.
 */
internal sealed class BoxLoginState {
    /** Unavailable because PIN API is not available */
    object Unavailable: BoxLoginState()
    /** Get PIN and data call is running */
    object Loading: BoxLoginState()
    /** Get PIN and data is stopped */
    object Stopped: BoxLoginState()

    /** Get PIN and data is finished */
    data class Finished(val userInfoWithAccountData: UserInfoWithAccountData): BoxLoginState()

    /** Last error */
    data class Error(val type: BoxLoginErrorType): BoxLoginState()
}
