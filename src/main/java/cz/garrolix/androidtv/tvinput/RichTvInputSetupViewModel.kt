/*
 * Loads translations when the string provider has none, then fires a one-shot event so the setup
 * fragment is shown; both steps run in order inside one coroutine tied to the view model's
 * lifetime.
 */
package cz.garrolix.androidtv.tvinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.extensions.awaitIoIgnoreErrors
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.androidtv.util.PreferenceUtil2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View model for [RichTvInputSetupFragment].
 */
@HiltViewModel
class RichTvInputSetupViewModel @Inject constructor(private val miscRepository: MiscRepository,
                                                    private val preferenceUtil2: PreferenceUtil2,
                                                    val stringProvider: StringProvider) : ViewModel() {

    val showSetupFragment = SingleLiveEvent.Empty()

    fun init() {
        viewModelScope.launch {
            // When translations already exist, the load is skipped and the event fires at once.
            if (stringProvider.isEmpty) {

                miscRepository.loadTranslations(
                    "gomax",
                    preferenceUtil2.personigoLangCode)
                    .awaitIoIgnoreErrors()
            }

            // Fires only after the load step returns, so the fragment sees translations first.
            showSetupFragment.call()
        }
    }
}
