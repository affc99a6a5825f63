/*
 * A file-private group of ads with a start position and a length, both in milliseconds.
 */
package cz.garrolix.android.vast.provider

import cz.garrolix.android.vast.model.VastAd

private data class FakeAdBlock(
    val ads: List<VastAd>,
    val startPosMs: Long,
    val lengthMs: Long
)
