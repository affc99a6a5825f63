/*
 * Enumerates video-on-demand databases; VOD has a null dbName.
 */
package cz.garrolix.android.entities.vod

enum class VodDatabase(val dbName: String?) {
    VOD(null),
    HBO_OD("hbood");
}
