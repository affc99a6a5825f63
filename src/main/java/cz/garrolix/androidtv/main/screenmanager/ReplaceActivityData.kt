/*
 * Pairs an Intent with a flag saying whether to clear the back stack.
 */
package cz.garrolix.androidtv.main.screenmanager

import android.content.Intent

data class ReplaceActivityData(val intent: Intent,
                               val clearBackStack: Boolean)
