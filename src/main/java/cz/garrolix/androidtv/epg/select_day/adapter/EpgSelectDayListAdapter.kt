package cz.garrolix.androidtv.epg.select_day.adapter

import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter
import cz.garrolix.androidtv.epg.select_day.wrapper.SelectDayWrapper

/**
 * Days and the calendar entry of the select-day grid, all drawn by one EpgSelectDayPresenter.
 */
class EpgSelectDayListAdapter : LeanbackArrayAdapter<SelectDayWrapper>(
    EpgSelectDayPresenter()
)
