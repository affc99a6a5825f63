/*
 * Extends VerticalGridPresenter so it can set fixed item spacing in pixels and override the corner
 * radius of the shadow overlay. It also keeps the view holder it last bound, from bind until
 * unbind, so the owning fragment can reach the grid view through it.
 */
package cz.garrolix.androidtv.component.leanback.fragment.grid

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ShadowOverlayHelper
import androidx.leanback.widget.VerticalGridPresenter

open class BaseVerticalGridPresenter(
    focusZoomFactor: Int,
    useFocusDimmer: Boolean,
    private val verticalSpacingPx: Int?,
    private val horizontalSpacingPx: Int?
) : VerticalGridPresenter(focusZoomFactor, useFocusDimmer) {

    /**
     * Null before the first bind and after unbind.
     */
    var viewHolder: ViewHolder? = null
        private set

    override fun initializeGridViewHolder(vh: ViewHolder) {
        vh.gridView.let {
            // A null spacing leaves that direction as the grid view already has it. Any spacing is
            // applied before super initializes the holder.
            verticalSpacingPx?.let(it::setVerticalSpacing)
            horizontalSpacingPx?.let(it::setHorizontalSpacing)
        }

        super.initializeGridViewHolder(vh)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        // Requires a VerticalGridPresenter.ViewHolder; any other holder makes this cast throw.
        this.viewHolder = viewHolder as ViewHolder
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(viewHolder)
        this.viewHolder = null
    }

    override fun createShadowOverlayOptions(): ShadowOverlayHelper.Options {
        // A non-null radius replaces the default options with rounded corners of that radius,
        // while null keeps super's options.
        return cornerRadius()?.let {
            ShadowOverlayHelper.Options().roundedCornerRadius(it)
        } ?: super.createShadowOverlayOptions()
    }

    protected open fun cornerRadius(): Int? = null
}
