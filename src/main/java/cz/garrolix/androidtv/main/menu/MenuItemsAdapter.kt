/*
 * Binds menu sections into menu_item rows for a leanback list. Row height depends on the section's
 * level, and text size depends on whether the section is a middle one. On a focus change, the name
 * is restyled (lighter gray and heavier when focused, darker gray and lighter otherwise), and then
 * the change is passed to the focus listener. Key presses on a bound section go to the key
 * listener. Optional right-hand text comes from a map keyed by section id, which has to be stored
 * before rows rebind so that setSectionData can read it.
 */
package cz.garrolix.androidtv.main.menu

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.MenuItemBinding

class MenuItemsAdapter(
    private val onKeyDownListener: (MenuSection, event: KeyEvent) -> Boolean,
    private val onFocusChangedListener: (MenuSection?, hasFocus: Boolean) -> Unit,
    private val stringProvider: StringProvider,
): BindingLeanbackArrayAdapter<MenuSection, MenuItemBinding>() {

    /**
     * Right-hand text per section id. A null map, a missing id or a null value all hide the text.
     */
    private var sectionData: Map<String, String?>? = null

    override fun getItemLayoutRes(): Int = R.layout.menu_item

    var selectedItem: MenuSection? = null

    override fun areContentsTheSame(oldItem: MenuSection, newItem: MenuSection): Boolean {
        // Only titles are compared, so other changes to a section do not count as content changes
        // here.
        return oldItem.title == newItem.title
    }

    override fun onItemBind(item: MenuSection, binding: MenuItemBinding) {
        val res = binding.root.resources

        val params = binding.root.layoutParams as ViewGroup.LayoutParams
        params.height = when(item.level) {
            MenuSection.Level.PRIMARY -> res.getDimensionPixelSize(R.dimen.primary_menu_item_height)
            MenuSection.Level.SECONDARY -> res.getDimensionPixelSize(R.dimen.secondary_menu_item_height)
        }
        binding.root.layoutParams = params

        val textSize = when(item) {
            is MenuSection.Middle -> res.getDimension(R.dimen.menu_middle_text_size)
            else -> res.getDimension(R.dimen.menu_top_bottom_text_size)
        }
        // getDimension already returns pixels, so the size is set in px to avoid scaling it again
        // as sp.
        binding.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        when(val title = item.title) {
            is MenuSection.Title.Static -> binding.name.text = stringProvider.translate(title.translation)
            is MenuSection.Title.Dynamic -> binding.name.text = title.title
        }
        setSectionData(item, binding)

        binding.container.tag = item.id
    }

    private fun setSectionData(item: MenuSection, binding: MenuItemBinding) {
        val itemData = sectionData?.get(item.id)
        // The text is hidden unless the map holds a non-null value for this row's id.
        binding.rightText.isVisible = itemData != null
        if (itemData != null) {
            binding.rightText.text = itemData
        }
    }

    override fun onFocusChanged(item: MenuSection?, binding: MenuItemBinding, hasFocus: Boolean) {
        val context = binding.root.context
        setNameColor(hasFocus, context, binding)
        setNameWeight(hasFocus, binding)
        onFocusChangedListener(item, hasFocus)
    }

    private fun setNameColor(hasFocus: Boolean, context: Context, binding: MenuItemBinding) {
        val color = ContextCompat.getColor(
            context,
            if (hasFocus) R.color.gray100 else R.color.gray550
        )
        binding.name.setTextColor(color)
    }

    private fun setNameWeight(hasFocus: Boolean, binding: MenuItemBinding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, numeric weights are used: 700 when focused, 500 otherwise.
            // Older versions fall back to bold or normal.
            binding.name.typeface = Typeface.create(null as Typeface?, if (hasFocus) 700 else 500, false)
        } else {
            binding.name.setTypeface(null, if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun onSelectedItemChanged(newSelectedItem: MenuSection?) {
        // The row that was selected and the row now selected are both refreshed, so each can
        // update its appearance. Sections with no index are skipped.
        indexOf(selectedItem)?.let { notifyItemRangeChanged(it, 1) }
        selectedItem = newSelectedItem
        indexOf(newSelectedItem)?.let { notifyItemRangeChanged(it, 1) }
    }

    override fun onKeyPressed(item: MenuSection?, binding: MenuItemBinding, keyEvent: KeyEvent): Boolean {
        // Any non-null section goes to the listener, whose result reports whether the key was
        // handled. With no item, the base class decides.
        item?.let { return onKeyDownListener(it, keyEvent) }
        return super.onKeyPressed(item, binding, keyEvent)
    }

    private fun updateSectionData(sectionData: Map<String, String?>) {
        this.sectionData = sectionData
    }

    fun updateSectionDataAndNotify(sectionData: Map<String, String?>) {
        updateSectionData(sectionData)
        // Only sections named in the new map are refreshed, and ids not found in the adapter data
        // are skipped. Rows whose ids were dropped from the map keep their old text until they
        // rebind.
        sectionData.entries.forEach {
            val menuSection = getMenuSectionById(it.key)
            menuSection?.let { section -> notifyItemChanged(section) }
        }
    }

    private fun getMenuSectionById(id: String) = data.find { id == it.id }
}
