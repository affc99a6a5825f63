/*
 * Checks a candidate API base URL, probes it over the network, and saves the URL and unit only
 * after a 200 response. The regex check runs first. A trailing slash is then added and the
 * "api/time" endpoint is requested. Outcomes go out through the success and error events observed
 * by the fragment. The subscription is collected in disposables, which are cleared in onCleared.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.androidtv.util.PreferenceUtil2
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import okhttp3.Response

@HiltViewModel
class ChangeApiUrlViewModel @Inject constructor(val miscRepository: MiscRepository,
                                                val preferenceUtil2: PreferenceUtil2) : ViewModel() {

    val success = SingleLiveEvent.Empty()
    val error = SingleLiveEvent.Data<Throwable>()

    private val disposables = CompositeDisposable()

    /**
     * matches() must cover the whole string, so "localhost:8080" fails: the host branch needs a
     * dot and a 2–4 letter suffix, and it is not an IPv4 address.
     */
    companion object {
        // Optional scheme and credentials, a host name or IPv4 address, optional port and path
        private val urlRegex = "((http|https)://)?([a-zA-Z0-9_]+:[a-zA-Z0-9_]+@)?(([a-zA-Z0-9.-]+\\.[A-Za-z]{2,4})|([0-9]+\\.){3}[0-9]{1,3})(:[0-9]+)?(/\\S*)?".toRegex()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun requestChangeApiUrl(newApiUrl: String?, newApiUnit: String?) {
        if(newApiUrl == null) {
            error.postValue(Exception("api url is null"))
            return
        }
        var urlLoc: String = newApiUrl
        if(!urlLoc.matches(urlRegex)) {
            error.postValue(Exception("regex doesn't match"))
            return
        }
        if(!urlLoc.endsWith("/"))
            urlLoc += "/"
        Rx.subscribeSingle(miscRepository.checkApiUrl(urlLoc + "api/time"), { it: Response ->
            if(it.code == 200) {
                // The URL and unit are applied only on HTTP 200. The unit is written as
                // customApiUnit and read back through apiUnit before being sent to the repository.
                preferenceUtil2.apiUrl = urlLoc
                miscRepository.setBaseUrl(urlLoc)
                preferenceUtil2.customApiUnit = newApiUnit
                miscRepository.setUnit(preferenceUtil2.apiUnit)
                success.call()
            } else {
                error.call(Exception(it.message))
            }
        }, {
            // A failure of the request itself is wrapped and posted.
            error.postValue(Exception(it))
        }, disposables = disposables )
    }
}
