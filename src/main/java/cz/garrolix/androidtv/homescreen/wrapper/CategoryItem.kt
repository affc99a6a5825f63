/*
 * Models the items shown in home screen category rows as a closed hierarchy. Live channels are
 * split into last-played and favorite entries, and posters into continue-watching and
 * recommendation entries. Each item carries its playable, optional content, its own position, and
 * the id and position of its category. Only recommendations pass a category recommendation id; the
 * other three subtypes leave it null. Equality and hashing look only at the concrete subclass and
 * the playable.
 */
package cz.garrolix.androidtv.homescreen.wrapper

import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable

sealed class CategoryItem(
    open val playable: Playable,
    open val content: Content? = null,
    open val position : Int,
    open val categoryId : String,
    open val categoryPosition : Int,
    open val categoryRecommendationId: String? = null
) {
    /**
     * Narrows the playable to LivePlayable and never forwards a category recommendation id, so
     * that id stays at the base default of null.
     */
    sealed class Channel(
        override val playable: LivePlayable,
        override val content: Content? = null,
        override val position : Int,
        override val categoryId : String,
        override val categoryPosition : Int)
        : CategoryItem(playable, content, position, categoryId, categoryPosition) {

        class LastPlayed(
            override val playable: LivePlayable,
            override val content: Content? = null,
            override val position : Int,
            override val categoryId : String,
            override val categoryPosition : Int)
            : Channel(playable, content, position, categoryId, categoryPosition)

        class Favorite(
            override val playable: LivePlayable,
            override val content: Content? = null,
            override val position : Int,
            override val categoryId : String,
            override val categoryPosition : Int)
            : Channel(playable, content, position, categoryId, categoryPosition)
    }

    sealed class Poster(
        override val playable: Playable,
        override val content: Content? = null,
        override val position : Int,
        override val categoryId : String,
        override val categoryPosition : Int,
        override val categoryRecommendationId: String?)
        : CategoryItem(playable, content, position, categoryId, categoryPosition, categoryRecommendationId) {

        class ContinueWatching(
            override val playable: Playable,
            override val content: Content? = null,
            override val position : Int,
            override val categoryId : String,
            override val categoryPosition : Int)
            : Poster(playable, content, position, categoryId, categoryPosition, null)

        /**
         * isSeries defaults to false and, like the position and category fields, plays no part in
         * equals or hashCode.
         */
        class Recommendation(
            override val playable: Playable,
            override val content: Content? = null,
            val isSeries : Boolean = false,
            override val position : Int,
            override val categoryId : String,
            override val categoryPosition : Int,
            override val categoryRecommendationId: String?)
            : Poster(playable, content, position, categoryId, categoryPosition, categoryRecommendationId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, a Favorite and a LastPlayed holding the same
        // playable are unequal. Two Favorites with the same playable but different positions or
        // categories are equal.
        if (javaClass != other?.javaClass) return false

        other as CategoryItem

        if (playable != other.playable) return false

        return true
    }

    override fun hashCode(): Int {
        return playable.hashCode()
    }

    fun isInRecommendedContentCategory(): Boolean {
        // Matches the category id by exact, case-sensitive string comparison.
        return categoryId == "recommendedContent"
    }
}
