package cz.garrolix.androidtv.tvinput

import com.google.android.media.tv.companionlibrary.model.InternalProviderData

/**
 * InternalProviderData wrapper - contains additional data about program
 * such as video type, video url and if stream has DRM
 */
data class RichTvInputProgramInternalProviderDataWrapper(
    val videoType: Int,
    val videoUrl: String,
    val hasDrm: Boolean
) {

    companion object {

        /**
         * Provides RichTvInputProgramInternalProviderDataWrapper from InternalProviderData
         */
        @JvmStatic
        fun fromInternalProviderData(data: InternalProviderData):
                RichTvInputProgramInternalProviderDataWrapper {

            // A missing key or any value but "true" means no DRM. A non-string value fails the
            // cast.
            val hasDrm = data["has_drm"] as String? == "true"
            return RichTvInputProgramInternalProviderDataWrapper(
                data.videoType,
                data.videoUrl,
                hasDrm
            )
        }
    }

    /**
     * Convert this data wrapper to InternalProviderData
     */
    fun toInternalProviderData(): InternalProviderData = InternalProviderData().apply {
        // The qualified this is required: inside apply, a bare videoType resolves to the
        // receiver's own property and would assign it to itself.
        videoType = this@RichTvInputProgramInternalProviderDataWrapper.videoType
        videoUrl = this@RichTvInputProgramInternalProviderDataWrapper.videoUrl

        // The key is omitted when false so the reader's default matches, keeping the round trip
        // stable.
        if (this@RichTvInputProgramInternalProviderDataWrapper.hasDrm) {
            put("has_drm", "true")
        }
    }
}
