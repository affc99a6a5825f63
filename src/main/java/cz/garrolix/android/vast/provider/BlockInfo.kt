/*
 * One run of identical characters: the character, the run's length and its starting index.
 */
package cz.garrolix.android.vast.provider

data class BlockInfo(
    val blockType: Char,
    val blockLength: Int,
    val blockStart: Int
)
