package cz.garrolix.androidtv.epg.select_day

import androidx.fragment.app.DialogFragment

/**
 * Base of the EPG day-selection dialog.
 */
abstract class BaseDialogFragment : DialogFragment()
