/*
 * Saves a new channel order through the channel repository and holds the screen state the activity
 * observes. Progress starts hidden and content visible, and the two flip while a save runs. They
 * are restored only on failure, because on success the activity closes. Each save reports its
 * outcome through saveChannelsResultEvent.
 */
package cz.garrolix.androidtv.channel.sort

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class ChannelSortActivityViewModel @Inject constructor(
    private val channelsRepository: ChannelRepository
): BaseViewModel() {
    val progressBarVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val contentFragmentVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val saveChannelsResultEvent: SingleLiveEvent.Data<Boolean> = SingleLiveEvent.Data()

    /**
     * The repository cache is cleared both before sending and after success. Reads made during or
     * after the save therefore do not come from the cached old order.
     */
    fun saveChannels(requestData: ChannelSortRequestData) {
        progressBarVisible.value = true
        contentFragmentVisible.value = false

        channelsRepository.clearCache()

        subscribeCompletable(channelsRepository.sendChannelSort(requestData.channels, requestData.channelType), onComplete = {
            channelsRepository.clearCache()
            saveChannelsResultEvent.call(true)
        }, onError = {
            progressBarVisible.value = false
            contentFragmentVisible.value = true
            saveChannelsResultEvent.call(false)
        })
    }
}
