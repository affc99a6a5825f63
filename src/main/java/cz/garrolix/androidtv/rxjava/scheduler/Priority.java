package cz.garrolix.androidtv.rxjava.scheduler;

/**
 * Indicates the priority of an execution request.
 */
public enum Priority {

    /**
     * Constants are declared lowest first, so ordinal() and compareTo() rank IMMEDIATE highest.
     * Reordering them changes that ranking.
     */
    LOW,

    MEDIUM,

    HIGH,

    IMMEDIATE;

}
