/*
 * Inflates a content layout into the view that the builder supplies, then hands the result to
 * initializeContent, which subclasses override. The base layout defaults to cookie_layout_base.
 */
package cz.garrolix.androidtv.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import cz.garrolix.androidtv.R

open class MessageViewLayoutContentInitializer(
        @LayoutRes private val contentViewLayout: Int,
        @LayoutRes baseView: Int = R.layout.cookie_layout_base) : MessageViewLayoutInitializer(baseView) {


    override fun initializeView(layoutInflater: LayoutInflater, view: View) {
        // With a non-null root, inflate attaches the content and returns the root itself, so
        // contentView is the base view. The cast throws if view is not a ViewGroup.
        val contentView = layoutInflater.inflate(contentViewLayout, view as ViewGroup?)
        initializeContent(layoutInflater, contentView)
    }

    open fun initializeContent(layoutInflater: LayoutInflater, contentView: View) {}

}
