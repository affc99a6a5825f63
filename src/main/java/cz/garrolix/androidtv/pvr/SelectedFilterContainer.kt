/*
 * A mutable holder for the selected PVR filter, which defaults to ALL.
 */
package cz.garrolix.androidtv.pvr

class SelectedFilterContainer(var filter: PvrFilter = PvrFilter.ALL)
