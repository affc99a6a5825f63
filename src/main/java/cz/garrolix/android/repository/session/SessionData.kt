package cz.garrolix.android.repository.session

import cz.garrolix.android.entities.userinfo.UserInfo
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What is known about the signed-in session; userInfo is the last one loaded (UserRepository).
 */
@Singleton
class SessionData @Inject constructor() {
    @Volatile
    var userInfo: UserInfo? = null
}
