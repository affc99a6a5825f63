package cz.garrolix.androidtv.component.leanback.fragment

import cz.garrolix.androidtv.component.leanback.fragment.rows.BaseRowsSupportFragment

/**
 * The rows fragment base (rows adapter, progress bar, empty view overlay) under the name its users know.
 */
typealias LeanbackFragment<A> = BaseRowsSupportFragment<A>
