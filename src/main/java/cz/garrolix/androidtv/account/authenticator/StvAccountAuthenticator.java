/*
 * Backs the platform account manager for this app's accounts. When addAccount is called, or when
 * getAuthToken cannot produce a token, it answers with a bundle whose KEY_INTENT opens
 * LoginWizardActivity, carrying the authenticator response and the ARG_* extras. getAuthToken
 * first returns a cached token; if there is none, it logs in again through UserService with the
 * stored password and the account's deviceId user data, blocking the calling thread. A failed
 * login is classified by handlePossibleInactiveDisabledException and by whether its cause is an
 * IOException, which decides whether the account is removed and which error extras reach the
 * wizard. The remaining callbacks return null.
 */
package cz.garrolix.androidtv.account.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cz.garrolix.android.repository.service.UserService;
import cz.garrolix.androidapi.exception.InactiveDisabled;
import cz.garrolix.androidapi.exception.UserAccountException;
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.annotation.Nullable;
import javax.inject.Inject;

import kotlin.Pair;

import timber.log.Timber;

/**
 * Account authenticator that opens the login wizard when no valid auth token
 * can be obtained for the account.
 */
public class StvAccountAuthenticator extends AbstractAccountAuthenticator {
    private final UserService userService;
    private final Context context;

    /**
     * The application context is also passed to the base class, and it is later used for
     * AccountManager.get and for building the wizard intents.
     */
    @Inject
    public StvAccountAuthenticator(@ApplicationContext Context context, UserService userService) {
        super(context);
        this.context = context;
        this.userService = userService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {

        // launch Login activity using intent so the user can enter account details and login
        final Intent intent = new Intent(context, LoginWizardActivity.class);
        // pass various bundle items into the intent - response is the most important
        intent.putExtra(ARG_ACCOUNT_TYPE, accountType);
        intent.putExtra(ARG_AUTH_TYPE, authTokenType);
        intent.putExtra(ARG_IS_ADDING_NEW_ACCOUNT, true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        // add error messages to intent if they exist
        String errorType = options.getString("error_type");
        // Error extras are copied only when error_type is non-blank, and error_message is dropped
        // unless a type is present, so the wizard never receives a message without a type.
        if (errorType != null && !errorType.trim().isEmpty()) {
            intent.putExtra("error_type", errorType);

            String errorMessage = options.getString("error_message");
            if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                intent.putExtra("error_message", errorMessage);
            }
        }

        // place the new intent inside a bundle, then return result
        final Bundle bundle = new Bundle();
        // Returning KEY_INTENT instead of account data makes AccountManager launch the wizard,
        // which holds the response put in the intent above.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException {
        return null;
    }

    /**
     * Splits a failure cause into a pair. The first value is the cause cast to
     * UserAccountException, or null for any other type or for null. The second is the
     * InactiveDisabled parsed by fromErrorCode from that exception's message, so it stays null
     * whenever the first value is null.
     */
    public static Pair<UserAccountException, InactiveDisabled> handlePossibleInactiveDisabledException(@Nullable Throwable exception) {
        UserAccountException userAccountException = null;
        InactiveDisabled inactiveDisabled = null;
        if (exception instanceof UserAccountException) {
            userAccountException = (UserAccountException) exception;
            inactiveDisabled = InactiveDisabled.Companion.fromErrorCode(userAccountException.getMessage());
        }
        return new Pair<>(userAccountException, inactiveDisabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                            Bundle options) throws NetworkErrorException {
        // Because the method is synchronized, concurrent token requests on this instance wait for
        // each other instead of running the blocking login in parallel; peekAuthToken reads only
        // the cached token.
        final AccountManager am = AccountManager.get(context);
        String authToken = am.peekAuthToken(account, authTokenType);
        UserAccountException userAccountException = null;
        InactiveDisabled inactiveDisabled = null;
        boolean transientLoginError = false;
        Timber.d("getAuthToken(), authToken present = " + !TextUtils.isEmpty(authToken));

        if (TextUtils.isEmpty(authToken)) {
            final String password = am.getPassword(account);
            // With no stored password no login is attempted, the token stays empty, and the
            // account is removed below.
            if (password != null) {
                try {
                    final String deviceId = am.getUserData(account, "deviceId");

                    // blockingFirst waits on the calling thread for the first emitted token;
                    // errors surface as exceptions that are caught below.
                    authToken = userService.deviceLoginAtv(deviceId, password, "1.106.45-androidtv")
                        .toObservable()
                        .blockingFirst();
                } catch (Exception e) {
                    // Classification looks only at e.getCause(), the exception wrapped by the one
                    // caught; the type of e itself is not examined.
                    Pair<UserAccountException, InactiveDisabled> error = handlePossibleInactiveDisabledException(e.getCause());
                    userAccountException = error.component1();
                    inactiveDisabled = error.component2();
                    transientLoginError = e.getCause() instanceof IOException;
                    e.printStackTrace();
                }
            }
        }
        Timber.d("authToken present : " + !TextUtils.isEmpty(authToken));
        // A non-empty token, whether cached or freshly obtained, is returned together with the
        // account name and type.
        if (!TextUtils.isEmpty(authToken)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }

        // The account is kept for an inactive/disabled state or a login that failed on I/O (network
        // or timeout). It is also removed when there is no stored password or the login yields an empty token.
        if(inactiveDisabled == null && !transientLoginError)
            am.removeAccountExplicitly(account);

        // The wizard intent here differs from the one in addAccount: it takes the type from the
        // existing account and does not set ARG_IS_ADDING_NEW_ACCOUNT.
        final Intent intent = new Intent(context, LoginWizardActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra(ARG_ACCOUNT_TYPE, account.type);
        intent.putExtra(ARG_AUTH_TYPE, authTokenType);
        // error_type carries the same exception message that was passed to fromErrorCode above,
        // and error_message carries its detail message.
        if (userAccountException != null) {
            intent.putExtra("error_type", userAccountException.getMessage());
            intent.putExtra("error_message", userAccountException.getDetailMessage());
        }
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        // The error pair is also put in the returned bundle itself, so a caller reading the result
        // sees it without opening the intent.
        if (userAccountException != null) {
            bundle.putString("error_type", userAccountException.getMessage());
            bundle.putString("error_message", userAccountException.getDetailMessage());
        }

        return bundle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * URL-encodes a value using UTF-8.
     */
    protected static String urlEncode(String value) {
        try {
            // Every Java platform must support UTF-8, so the checked exception is rethrown
            // unchecked rather than declared.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 is not supported", e);
        }
    }

    /**
     * Intent extra keys shared by addAccount and getAuthToken; ARG_IS_ADDING_NEW_ACCOUNT is set
     * only by addAccount.
     */
    public static final String ARG_ACCOUNT_TYPE = "cz.garrolix.account.ACCOUNT_TYPE";
    public static final String ARG_AUTH_TYPE = "cz.garrolix.account.AUTH_TYPE";
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "cz.garrolix.account.IS_ADDING_NEW_ACCOUNT";
}
