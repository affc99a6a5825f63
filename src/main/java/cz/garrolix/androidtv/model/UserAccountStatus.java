package cz.garrolix.androidtv.model;

/**
 * Statuses of a user account.
 */
public enum UserAccountStatus {

    /**
     * Holds only INACTIVE and DISABLED. No value stands for an active account.
     */
    INACTIVE,

    DISABLED
}
