/*
 * Leanback list rows for the home screen that carry a string id and an integer order. Rows are
 * equal when their ids match and sort by order. Two of the three row kinds show a text header; the
 * channels row has none.
 */
package cz.garrolix.androidtv.homescreen

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

sealed class ListRowImpl : ListRow, Comparable<ListRowImpl> {

    val id: String
    val order: Int

    constructor(headerItem: String, adapter: ObjectAdapter, id: String, order: Int) : this(
        HeaderItem(headerItem), adapter, id, order
    )

    /**
     * This constructor accepts a nullable header so that ChannelsListRow can pass null. The public
     * one always wraps the given text in a HeaderItem.
     */
    private constructor(headerItem: HeaderItem?, adapter: ObjectAdapter, id: String, order: Int) : super(
        headerItem, adapter
    ) {
        this.id = id
        this.order = order
    }

    /**
     * Equality ignores the adapter, header and order, so two rows with the same id count as the
     * same row even if their contents differ. hashCode below follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListRowImpl) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode() = id.hashCode()

    /**
     * Sorts ascending by order, so a row with order 1 comes before one with order 3. Rows with
     * equal order compare as 0 whatever their ids.
     */
    override fun compareTo(other: ListRowImpl): Int {
        return order.compareTo(other.order)
    }

    class ContinueWatchingListRow(
        headerItem: String,
        adapter: ObjectAdapter,
        id: String,
        order: Int,
    ) : ListRowImpl(headerItem, adapter, id, order)

    class RecommendationListRow(
        headerItem: String,
        adapter: ObjectAdapter,
        id: String,
        order: Int,
    ) : ListRowImpl(headerItem, adapter, id, order)

    class ChannelsListRow(
        adapter: ObjectAdapter,
        id: String,
        order: Int,
    ) : ListRowImpl(null as HeaderItem?, adapter, id, order)
}
