package cz.garrolix.androidtv.vod.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.androidtv.R
import javax.inject.Inject
import timber.log.Timber

/**
 * Draws a VodCategoryWithEntries of the categories row as a card with the category's poster (or
 * logo) and name. A click on the card opens the category grid.
 */
class VodCategoryCardsPresenter @Inject constructor() : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vod_category_card, parent, false)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Other items are ignored, leaving the card as it was.
        val category = (item as? VodCategoryWithEntries)?.category ?: return
        val view = viewHolder.view

        view.contentDescription = category.name
        view.findViewById<TextView>(R.id.categoryName).text = category.name

        val image = view.findViewById<ImageView>(R.id.categoryImage)
        // Glide.with can throw for a destroyed activity; the name is still shown.
        runCatching { Glide.with(view.context) }
            .onSuccess { it.load(category.poster ?: category.logo).into(image) }
            .onFailure { Timber.e(it) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
