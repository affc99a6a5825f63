package cz.garrolix.android.vast.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.model.VastIcon
import kotlin.math.floor
import timber.log.Timber

/**
 * View with all ad overlay icons in it. During display it listens to VastManager to recognise
 * which icons to show or hide. VastAdOverlayView resizes itself (changes layoutParams) so that it
 * has the same size as the connected surface view (from where we got intended size for overlay)
 * and keeps 5% paddings from all sides. Icons are scaled by multipliers computed relatively to
 * a 1920x1080 reference resolution.
 */
class VastAdOverlayView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var vastManager: VastManager? = null
    private val viewMap = mutableMapOf<VastIcon, VastAdIconView>()
    private var connectedSurfaceView: SurfaceView? = null
    private var multipliers: OverlayMultipliers = OverlayMultipliers.DEFAULT

    private val adOverlayListener = object : AdOverlayListener {

        override fun onIconDisplayed(vastIcon: VastIcon) {
            showIcon(vastIcon)
        }

        override fun onIconHidden(vastIcon: VastIcon) {
            hideIcon(vastIcon)
        }
    }

    private val surfaceLayoutChangeListener = OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        val intendedWidth = right - left
        val intendedHeight = bottom - top
        resize(intendedWidth, intendedHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Computing the multipliers also sets this view's padding, so every size change re-applies
        // the 5% border.
        multipliers = computeMultipliers(w, h)

        // apply new multipliers to all icons
        viewMap.forEach { it.value.onResize(multipliers) }
    }

    fun setup(vastManager: VastManager, surfaceView: SurfaceView?) {
        // A null surface leaves the view unconnected: no listener, no icons and no resizing.
        if (surfaceView == null) return

        this.vastManager = vastManager
        this.connectedSurfaceView = surfaceView

        vastManager.adOverlayListener = adOverlayListener
        // Icons that were already showing before the listener was attached would otherwise never
        // appear.
        vastManager.getCurrentlyDisplayedIcons().forEach { showIcon(it) }

        // Removing first keeps repeated setup calls from registering the listener twice.
        surfaceView.removeOnLayoutChangeListener(surfaceLayoutChangeListener)
        surfaceView.addOnLayoutChangeListener(surfaceLayoutChangeListener)
    }

    fun release() {
        connectedSurfaceView?.removeOnLayoutChangeListener(surfaceLayoutChangeListener)
        connectedSurfaceView = null

        vastManager?.adOverlayListener = null
        vastManager = null
    }

    private fun resize(w: Int, h: Int) {
        // Without layout params (for example, before the view is attached), the surface size is
        // ignored.
        layoutParams?.let {
            it.width = w
            it.height = h

            // apply the updated layout params asynchronously
            post { layoutParams = it }
        }
    }

    private fun computeMultipliers(w: Int, h: Int): OverlayMultipliers {
        // keep a padding of AD_AREA_PADDING_PERCENT on each side of the ad area
        val paddingX = floor(w.toDouble() / 100 * AD_AREA_PADDING_PERCENT).toInt()
        val paddingY = floor(h.toDouble() / 100 * AD_AREA_PADDING_PERCENT).toInt()
        setPadding(paddingX, paddingY, paddingX, paddingY)

        // Both sides' padding is subtracted. For example, w=1920 gives paddingX=96,
        // areaWidth=1728 and xMultiplier=0.9, while widthMultiplier is 1.0.
        val areaWidth = w - 2 * paddingX
        val areaHeight = h - 2 * paddingY

        return OverlayMultipliers(
            areaW = areaWidth,
            areaH = areaHeight,
            widthMultiplier = w / AD_AREA_COEF_WIDTH_PX,
            heightMultiplier = h / AD_AREA_COEF_HEIGHT_PX,
            xMultiplier = areaWidth / AD_AREA_COEF_WIDTH_PX,
            yMultiplier = areaHeight / AD_AREA_COEF_HEIGHT_PX
        )
    }

    private fun showIcon(vastIcon: VastIcon) {
        // A repeated display event for an icon that is already shown is ignored.
        if (!viewMap.containsKey(vastIcon)) {
            VastAdIconView(context).apply {
                // add icon to map and display it
                addView(this)
                viewMap[vastIcon] = this
                bindIcon(vastIcon, multipliers)

                // Only icons with a click URL or click trackings become clickable, and only while
                // the manager is interactive.
                if (vastManager?.isInteractive == true && (vastIcon.clickUrl != null || vastIcon.clickTrackings.isNotEmpty())) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    isClickable = true
                    // Every non-UP event is consumed. On UP the click is reported even when no URL
                    // could be opened, and the result is whether it opened.
                    setOnTouchListener { _, motionEvent ->
                        if (motionEvent?.action == MotionEvent.ACTION_UP) {
                            val success = openUrl(vastIcon.clickUrl)
                            vastManager?.onIconClicked(vastIcon)
                            return@setOnTouchListener success
                        }
                        return@setOnTouchListener true
                    }
                }
            }
        }
    }

    private fun hideIcon(vastIcon: VastIcon) {
        viewMap[vastIcon]?.let {
            // remove icon from map and hide it
            removeView(it)
            viewMap.remove(vastIcon)
        }
    }

    private fun openUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        val intent = Intent(Intent.ACTION_VIEW, uri)
        var success = false
        try {
            ContextCompat.startActivity(context, intent, null)
            success = true
        } catch (throwable: Throwable) {
            Timber.e("#VAST cannot open overlay URL -> ${throwable.message}")
        }

        return success
    }

    companion object {
        private const val AD_AREA_PADDING_PERCENT = 5 // 5% of border on each side of the ad area

        private const val AD_AREA_COEF_WIDTH_PX = 1920.0
        private const val AD_AREA_COEF_HEIGHT_PX = 1080.0
    }
}
