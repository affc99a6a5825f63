package cz.garrolix.androidtv.mvvm.custom

/**
 * Thrown when an MVVM custom view is created with a context that is not a LifecycleOwner.
 */
class LifecycleOwnerNotFoundException :
    IllegalStateException("The view's context must be a LifecycleOwner (an activity).")
