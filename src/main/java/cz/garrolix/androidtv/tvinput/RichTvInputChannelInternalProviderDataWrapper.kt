package cz.garrolix.androidtv.tvinput

import com.google.android.media.tv.companionlibrary.model.InternalProviderData

/**
 * InternalProviderData wrapper - contains additional data about channel
 * such as if stream has DRM
 */
data class RichTvInputChannelInternalProviderDataWrapper(val hasDrm: Boolean) {
    companion object {
        /**
         * Provides RichTvInputChannelInternalProviderDataWrapper from InternalProviderData
         */
        @JvmStatic
        fun fromInternalProviderData(data: InternalProviderData): RichTvInputChannelInternalProviderDataWrapper {
            // A missing key, or any value other than the string "true", reads as no DRM. A
            // non-string value would throw on the cast.
            val hasDrm = data["has_drm"] as String? == "true"
            return RichTvInputChannelInternalProviderDataWrapper(hasDrm)
        }
    }

    /**
     * Convert this data wrapper to InternalProviderData
     */
    fun toInternalProviderData(): InternalProviderData = InternalProviderData().apply {
        isRepeatable = false

        // The key is written only when DRM is set, so its absence means false, as the reader above
        // expects.
        if (hasDrm) {
            put("has_drm", "true")
        }
    }
}
