/*
 * Draws one timeline hour mark as a marker plus an HH:mm label inside a RelativeLayout. bind
 * writes the label on every call but rebuilds the alignment rules only when the item's type
 * differs from the previously bound one. Edge types pin the marker to a parent side, and the label
 * follows the marker's matching edge.
 */
package cz.garrolix.androidtv.epg.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout

import cz.garrolix.androidtv.databinding.EpgTimelineBinding

class EpgTimelineView : FrameLayout, EpgItemView<EpgItem.TimelineItem> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = EpgTimelineBinding.inflate(LayoutInflater.from(getContext()), this, true)
    private var item: EpgItem.TimelineItem? = null

    companion object {
        private const val TIME_FORMAT = "HH:mm"
    }

    override fun bind(item: EpgItem.TimelineItem) {
        // On the first bind there is no earlier item, so previousType is null and the layout is
        // always applied.
        val previousType = this.item?.type

        this.item = item;

        binding.hour.text = item.hour.toString(TIME_FORMAT)

        if (previousType == item.type) {
            return
        }

        var markerLp: RelativeLayout.LayoutParams = binding.marker.layoutParams as RelativeLayout.LayoutParams
        // Both side rules are cleared first; otherwise a marker moving from LEFT_EDGE to
        // RIGHT_EDGE would keep both.
        markerLp.removeRule(RelativeLayout.ALIGN_PARENT_START)
        markerLp.removeRule(RelativeLayout.ALIGN_PARENT_END)
        getMarkerAlignment(item.type)?.let {
            markerLp.addRule(it)
        }
        binding.marker.layoutParams = markerLp

        var hourLp: RelativeLayout.LayoutParams = binding.hour.layoutParams as RelativeLayout.LayoutParams
        hourLp.removeRule(RelativeLayout.ALIGN_START)
        hourLp.removeRule(RelativeLayout.ALIGN_END)
        hourLp.addRule(getHourAlignment(item.type), binding.marker.id)
        binding.hour.layoutParams = hourLp
    }

    /**
     * LEFT_EDGE and REGULAR align the label's start with the marker; RIGHT_EDGE aligns its end.
     */
    private fun getHourAlignment(type: EpgItem.TimelineItem.Type): Int {
        when (type) {
            EpgItem.TimelineItem.Type.LEFT_EDGE, EpgItem.TimelineItem.Type.REGULAR -> return RelativeLayout.ALIGN_START
            EpgItem.TimelineItem.Type.RIGHT_EDGE -> return RelativeLayout.ALIGN_END
        }
    }

    /**
     * REGULAR yields null, leaving the marker with no parent-side rule.
     */
    private fun getMarkerAlignment(type: EpgItem.TimelineItem.Type): Int? {
        when (type) {
            EpgItem.TimelineItem.Type.LEFT_EDGE -> return RelativeLayout.ALIGN_PARENT_START
            EpgItem.TimelineItem.Type.RIGHT_EDGE -> return RelativeLayout.ALIGN_PARENT_END
            else -> return null
        }
    }

    override fun onScrollChanged() { }
}
