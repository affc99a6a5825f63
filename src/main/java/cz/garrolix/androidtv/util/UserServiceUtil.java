package cz.garrolix.androidtv.util;

import cz.garrolix.android.entities.userinfo.UserInfo;
import cz.garrolix.android.repository.session.SessionData;

import javax.inject.Inject;

/**
 * Answers what the signed-in user's services allow.
 */
public class UserServiceUtil {

    private final SessionData sessionData;

    private final PreferenceUtil2 preferenceUtil2;

    @Inject
    public UserServiceUtil(SessionData sessionData, PreferenceUtil2 preferenceUtil2) {
        this.sessionData = sessionData;
        this.preferenceUtil2 = preferenceUtil2;
    }

    /**
     * True when channels are numbered by LCN (the user's "useLcn" service, or the debug switch).
     * Then channels are not sorted by the user and their numbers come from the channel list.
     */
    public boolean isLcnActive() {
        if (preferenceUtil2.getDebugLcn()) {
            return true;
        }
        UserInfo userInfo = sessionData.getUserInfo();
        return userInfo != null && userInfo.services.isLcnEnabled();
    }
}
