/*
 * Adds top offsets to a vertical menu so that its items gather at the top, middle and bottom of
 * the screen. It keeps the section list from whichever adapter built it and finds each child's
 * section by its adapter position. Only the first item, the first Middle item and the first Bottom
 * item get a top offset. Each offset is worked out from dimension resources and from counts of
 * each section type.
 */
package cz.garrolix.androidtv.main.menu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.androidtv.R

class MenuMarginDecorator : RecyclerView.ItemDecoration {

    private val dataImmutable: List<MenuSection>

    constructor(items: MenuItemsAdapter) {
        dataImmutable = items.dataImmutable
    }

    constructor(icons: MenuIconsAdapter) {
        dataImmutable = icons.dataImmutable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemIndex = parent.getChildAdapterPosition(view)
        val sectionType = dataImmutable[itemIndex]

        // Margin above the first menu item
        var topOffsetBeforeFirstElement = parent.resources.getDimensionPixelSize(R.dimen.menu_vertical_margin)

        val menuMiddleOffset = parent.resources.getDimensionPixelSize(R.dimen.middle_menu_top_offset)

        val primaryMenuItemHeight = parent.resources.getDimensionPixelSize(R.dimen.primary_menu_item_height)
        val secondaryMenuItemHeight = parent.resources.getDimensionPixelSize(R.dimen.secondary_menu_item_height)


        // Branches are checked in order, so index 0 wins even when it is also the first Middle
        // item. indexOfFirst returns -1 when there is no match, and -1 never equals a real
        // position.
        when (itemIndex) {
            0-> {
                // First item in the list
                outRect.top = when (sectionType) {
                    is MenuSection.Top -> topOffsetBeforeFirstElement
                    is MenuSection.Middle -> menuMiddleOffset
                    else -> 0
                }
            }
            dataImmutable.indexOfFirst { it is MenuSection.Middle } -> {
                // Button before which is empty space that fills middle section of the screen
                val numberOfTopItems = dataImmutable.count { it is MenuSection.Top }
                // Example: middle offset 400, secondary height 50, two Top items and margin 20
                // give 400 - 100 - 20 = 280.
                outRect.top =
                    menuMiddleOffset - secondaryMenuItemHeight * numberOfTopItems - if (numberOfTopItems > 0) topOffsetBeforeFirstElement else 0
            }
            dataImmutable.indexOfFirst { it is MenuSection.Bottom } -> {
                // Buttons which should be rendered at the bottom of the screen
                val numberOfMiddleItems = dataImmutable.count { it is MenuSection.Middle }
                val numberOfBottomItems = dataImmutable.count { it is MenuSection.Bottom }
                // Example: parent height 1000, middle offset 400, three Middle items of 60, two
                // Bottom items of 50 and margin 20 give 1000 - 400 - 180 - 100 - 20 = 300.
                outRect.top =
                    parent.height - menuMiddleOffset - primaryMenuItemHeight * numberOfMiddleItems - secondaryMenuItemHeight * numberOfBottomItems - topOffsetBeforeFirstElement
            }
        }
    }

}
