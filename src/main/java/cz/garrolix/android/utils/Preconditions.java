/*
 * Static checks that throw IllegalArgumentException or NullPointerException at once; the private
 * constructor prevents instances.
 */
package cz.garrolix.android.utils;

/**
 * Argument checks that fail fast with the usual runtime exceptions.
 */
public final class Preconditions {

    private Preconditions() {}

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
