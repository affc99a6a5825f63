package cz.garrolix.android.common.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The child views the layout manager currently holds, in child order.
 */
fun RecyclerView.LayoutManager.getChildren(): List<View> = (0 until childCount).mapNotNull { getChildAt(it) }
