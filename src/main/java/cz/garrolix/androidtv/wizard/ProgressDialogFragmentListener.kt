/*
 * Receives the tag of a cancelled progress dialog. The default body ignores it.
 */
package cz.garrolix.androidtv.wizard

interface ProgressDialogFragmentListener {
    fun onCancel(tag: String?) {}
}
