/*
 * Translates a list of content genre ids into fixed uppercase category names. Each known id maps
 * to exactly one category, ids with no entry are dropped, and a null list yields an empty array.
 */
package cz.garrolix.androidtv.recommendation.channel

import cz.garrolix.android.entities.playbase.Genre

class ChannelGenreMapper {
    companion object {
        fun map(playBaseGenres: List<Genre>?): Array<String> {
            // Order and duplicates are kept: ids [comedy, opera, puppet] give [COMEDY, COMEDY],
            // because opera has no match and mapNotNull skips its null.
            return playBaseGenres?.mapNotNull { genre ->
                when(genre.id) {
                    "journalistic", "magazine" -> "NEWS"
                    "comedy", "puppet" -> "COMEDY"
                    "historic", "film_noir", "poetic", "parable", "war", "biography", "western" -> "ARTS"
                    "family", "fairytale", "cartoon", "children" -> "FAMILY_KIDS"
                    "competition", "fun", "reality" -> "ENTERTAINMENT"
                    "road_movie" -> "TRAVEL"
                    "sci_fi", "experimental" -> "TECH_SCIENCE"
                    "romantic", "drama", "soap_opera" -> "DRAMA"
                    "music", "musical" -> "MUSIC"
                    "sport" -> "SPORTS"
                    "religious" -> "LIFE_STYLE"
                    "documentary" -> "EDUCATION"
                    "action", "horror", "fantasy", "adventure", "psychological", "crime", "disaster_movie", "thriller", "mysterious" -> "MOVIES"
                    else -> null
                }
            }?.toTypedArray() ?: arrayOf()
        }
    }

}
