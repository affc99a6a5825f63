/*
 * Stack entry for one VOD category grid; the category with its entries, given at construction, is
 * handed to every new fragment the screen creates.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryFragment

class VodCategoryScreen(private val categoryWithEntries: VodCategoryWithEntries) : Screen<VodCategoryFragment>() {

    override fun newFragmentInstance(): VodCategoryFragment {
        return VodCategoryFragment.newInstance(categoryWithEntries)
    }
}
