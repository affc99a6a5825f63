/*
 * Shows a debug screen with the current language info and the untranslated string IDs from the
 * injected StringProvider. onCreateView builds a padded ScrollView around a TextView kept in
 * textView, and onViewCreated, which runs afterwards, fills that TextView.
 */
package cz.garrolix.androidtv.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

import cz.garrolix.android.common.translations.StringProvider

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class DebugPersonigoInfoFragment : Hilt_DebugPersonigoInfoFragment() {
  @Inject
  lateinit var stringProvider: StringProvider
  /**
   * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var textView: TextView

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val context = requireContext()
    val scrollView = ScrollView(context)
    // The padding is in pixels, not dp, so its visual size changes with screen density.
    scrollView.setPadding(30, 30, 30, 30)
    textView = TextView(context)
    scrollView.addView(textView)
    return scrollView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    val languageInfo = stringProvider.currentLanguageInfo
    val untranslatedStringIds = stringProvider.getUntranslatedStringIds()

    val sb = StringBuilder()

    sb.append("Current language info: $languageInfo\n\n")

    sb.append("Untranslated string IDs (also in log if you have debug logs enabled):\n\n")

    // A null list means unsupported, unlike an empty list, which prints "Count: 0" and no IDs.
    if (untranslatedStringIds == null) {
      sb.append("Not supported")
    } else {
      sb.append("Count: ${untranslatedStringIds.size}\n")
      val idsLog = untranslatedStringIds.joinToString("\n")
      sb.append(idsLog)
      Timber.d(idsLog)
    }

    textView.text = sb.toString()
  }
}
