/*
 * Picks pixel sizes for the player's channel list from one of two dimension resources, depending
 * on AndroidDeviceDynamicInfo.hasLocalChannelListBigLeftMargins. The three public values are
 * computed once, during construction, through
 * getPixelSizeForDeviceBasedOnLocalChannelListLeftMargins, which passes that flag to
 * getPixelSizeForDevice to resolve the chosen resource.
 */
package cz.garrolix.androidtv.util

import android.content.Context
import androidx.annotation.DimenRes
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.AndroidDeviceDynamicInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DynamicLayoutUtil @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val androidDeviceDynamicInfo: AndroidDeviceDynamicInfo,
) {
    /**
     * Evaluated in the constructor, so a later change to the margin flag does not update these
     * sizes; only a new instance reads it again.
     */
    val channelListWidthPx =
        getPixelSizeForDeviceBasedOnLocalChannelListLeftMargins(
            R.dimen.player_channel_list_width_firetv,
            R.dimen.player_channel_list_width_standard,
        )

    val channelListLogoContainerMarginStart =
        getPixelSizeForDeviceBasedOnLocalChannelListLeftMargins(
            R.dimen.player_channel_list_left_margin_firetv,
            R.dimen.player_channel_list_left_margin_standard,
        )

    val channelListTextSectionWidth =
        getPixelSizeForDeviceBasedOnLocalChannelListLeftMargins(
            R.dimen.player_channel_list_text_section_width_firetv,
            R.dimen.player_channel_list_text_section_width_standard,
        )

    private fun getPixelSizeForDevice(
        @DimenRes fireTvDimenRes: Int,
        @DimenRes otherDeviceDimenRes: Int,
        specificCondition: Boolean,
    ): Int {
        // getDimensionPixelSize converts the dimension to whole pixels, giving at least one pixel
        // for any nonzero size.
        return appContext.resources.getDimensionPixelSize(
            if (specificCondition) {
                fireTvDimenRes
            }  else {
                otherDeviceDimenRes
            },
        )
    }

    private fun getPixelSizeForDeviceBasedOnLocalChannelListLeftMargins(
        @DimenRes fireTvDimenRes: Int,
        @DimenRes otherDeviceDimenRes: Int,
    ): Int {
        return getPixelSizeForDevice(fireTvDimenRes, otherDeviceDimenRes, androidDeviceDynamicInfo.hasLocalChannelListBigLeftMargins)
    }
}
