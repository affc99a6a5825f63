package cz.garrolix.androidtv.model;

/**
 * Direction in which further content is loaded.
 */
public enum LoadingDirection {
    /**
     * Only two values exist. Adding one means revisiting every switch over this enum.
     */
    RIGHT,

    LEFT
}
