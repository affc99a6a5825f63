/*
 * Bound service that exposes the account authenticator to the system: onBind asks the injected
 * provider for a StvAccountAuthenticator and returns that authenticator's binder.
 */
package cz.garrolix.androidtv.account.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;
import javax.inject.Provider;

@AndroidEntryPoint(Service.class)
public class StvAuthenticatorService extends Hilt_StvAuthenticatorService {
    @Inject
    Provider<StvAccountAuthenticator> stvAccountAuthenticatorProvider;

    @Override
    public IBinder onBind(Intent intent) {
        return stvAccountAuthenticatorProvider.get().getIBinder();
    }
}
