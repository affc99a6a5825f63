/*
 * Joins an id and an enabled flag into one content description through ContentDescriptionBuilder,
 * under the ID key and "enabled".
 */
package cz.garrolix.androidtv.testing

object ContentDescriptionHelper {

    private const val ENABLED_KEY = "enabled"

    /**
     * For example ("sign_in", false) gives "id$sign_in|enabled$false".
     */
    fun createContentDescriptionWithIdAndEnabled(id: String, enabled: Boolean): String {
        return ContentDescriptionBuilder()
                .add(ContentDescription.ID, id)
                .add(ENABLED_KEY, enabled)
                .build()
    }
}
