package cz.garrolix.androidtv.tvinput

/**
 * Tells whether the TV input service has run in this process. The service sets it in onCreate, and an activity
 * starting in such a process restarts the app instead of sharing it with the service.
 */
object RichTvProcessStatus {
    @Volatile
    private var active = false

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }
}
