package cz.garrolix.android.videoinfo;

/**
 * Argument checks for the video info classes.
 */
final class Preconditions {

    private Preconditions() {
    }

    /**
     * @throws IllegalArgumentException with the given message when expression is false
     */
    static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
