/*
 * Loads marketing messages, wraps each with its index and read state, and publishes them through
 * StateFlows alongside loading and empty LiveData flags. initLoad records the source screen on
 * every call, but it fetches only until one load has succeeded. An optional selectedId becomes a
 * selectMessageOnPosition event once the list is published. Selecting an unread message reports a
 * READ action, lowers the heartbeat manager's count, clears the matching overlay and marks it
 * read, and every selection toggles the list gradient events. Confirming on the detail opens a QR
 * code screen when the message has one, and closing that screen sends focus back to the detail.
 */
package cz.garrolix.androidtv.marketing_messages

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.collector.model.flowType.MarketingMessageAction
import cz.garrolix.android.collector.reporter.MarketingMessageActionReporter
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.repository.MessageRepository
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.detail_qr_code.QrCodeDetailWrapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import timber.log.Timber

@HiltViewModel
class MarketingMessagesViewModel @Inject constructor(
    private val messageRepository: MessageRepository,
    private val marketingMessageActionReporter: MarketingMessageActionReporter,
    private val heartBeatManager: HeartBeatManager,
) :
    BaseViewModel() {

    companion object {
        /**
         * The bottom gradient shows while index + 3 < size; with 10 messages, index 6 gives 9 < 10
         * (shown) and index 7 gives 10 (hidden).
         */
        private const val BOTTOM_GRADIENT_INDEX_TRIGGER = 3
        /**
         * The top gradient shows only when index > 2, that is from the fourth item on.
         */
        private const val TOP_GRADIENT_INDEX_TRIGGER = 2
    }

    /**
     * The list is replaced as a whole after each load. onSelectedMessage flips a wrapper's read
     * flag in place, which emits no new value.
     */
    private val _messages = MutableStateFlow<List<MarketingMessageWrapper>>(emptyList())
    val messages: StateFlow<List<MarketingMessageWrapper>> = _messages
    private val _selectedMarketingMessage =
        MutableStateFlow<MarketingMessageWrapper?>(null)
    val selectedMarketingMessage: StateFlow<MarketingMessageWrapper?> = _selectedMarketingMessage
    /**
     * Starts true, so the screen shows loading before the first fetch finishes.
     */
    val isLoadingState: MutableLiveData<Boolean> = MutableLiveData(true)
    val emptyState: MutableLiveData<Boolean> = MutableLiveData(false)
    val showQrCodeDetailScreenEvent: SingleLiveEvent.Data<QrCodeDetailWrapper> =
        SingleLiveEvent.Data()
    val focusDetailEvent: SingleLiveEvent.Empty = SingleLiveEvent.Empty()
    val selectMessageOnPosition: SingleLiveEvent.Data<Int> = SingleLiveEvent.Data()
    val toggleTopListGradientEvent: SingleLiveEvent.Data<Boolean> = SingleLiveEvent.Data()
    val toggleBottomListGradientEvent: SingleLiveEvent.Data<Boolean> = SingleLiveEvent.Data()

    /**
     * Set when the QR screen is opened from the detail and consumed once by onQrCodeClosed.
     */
    private var shouldReturnToDetail: Boolean = false
    private var sourceScreen: SourcePlay = SourcePlay.MARKETING_MESSAGE

    /**
     * Set only inside a successful fetch, so a failed load leaves it false and the next initLoad
     * fetches again.
     */
    var initDataLoaded: Boolean = false
        private set
    /**
     * Written from outside and compared with R.id.detailContainer in isDetailFocused.
     */
    var focusedContentId: Int? = null

    /**
     * sourceScreen is updated even when data is already loaded, so later READ reports use the
     * latest source. Once loaded, selectedId is ignored.
     */
    fun initLoad(sourceScreen: SourcePlay, selectedId: Long? = null) {
        this.sourceScreen = sourceScreen

        if (initDataLoaded) {
            return
        }

        getMessages(selectedId)
    }

    private fun getMessages(selectedId: Long? = null) {
        isLoadingState.value = true

        viewModelScope.launch {
            val messages =
                runCatching {
                    val responseData: Optional<List<MarketingMessage>> = withContext(Dispatchers.IO) {
                        messageRepository.getMarketingMessages().await()
                    }
                    // An empty Optional is treated as no messages.
                    val messages = responseData.getOrNull() ?: emptyList()
                    val messageWrappers = messages.mapIndexed { index, message ->
                        MarketingMessageWrapper(message, index, message.isRead())
                    }
                    initDataLoaded = true
                    messageWrappers
                }.getOrElse {
                    Timber.e(it)
                    emptyList()
                }

            isLoadingState.value = false

            emptyState.value = messages.isEmpty()

            _messages.value = messages

            // Runs after the list is published, so the position event refers to data already in
            // messages.
            selectMessageIfNeeded(messages, selectedId)
        }
    }

    private fun selectMessageIfNeeded(data: List<MarketingMessageWrapper>, selectedId: Long?) {
        if (selectedId == null) {
            return
        }

        // Uses the first wrapper with a matching id. With no match, no event is sent.
        val selectedIndex = data.indexOfFirst { it.message.id == selectedId }

        if (selectedIndex != -1) {
            selectMessageOnPosition.call(selectedIndex)
        }
    }

    fun onQrCodeClosed() {
        if (shouldReturnToDetail) {
            shouldReturnToDetail = false
            focusDetailEvent.call()
        }
    }

    fun onSelectedMessage(item: MarketingMessageWrapper) {
        // Looks up the stored wrapper by id, so its read flag is the one checked and changed. It
        // is null if the item is not in the current list, and then nothing is reported or marked.
        val message = _messages.value.firstOrNull { it.message.id == item.message.id }
        val readingOverlayMessageId = heartBeatManager.overlayMessage.value?.id

        // Reading the message shown as the active overlay clears that overlay
        if (message?.read == false) {
            MarketingMessageAction(
                messageId = item.message.id,
                source = sourceScreen.id,
                action = cz.garrolix.android.utils.collector.MarketingMessageAction.READ.id
            ).let {
                marketingMessageActionReporter.report(it)
            }

            // Runs only on a first read, because read is set to true below.
            heartBeatManager.decrementMessageCount()

            if (readingOverlayMessageId != null && message.message.id == readingOverlayMessageId) {
                heartBeatManager.clearActiveOverlayMessage()
            }
        }

        toggleTopListGradientEvent.call(item.index > TOP_GRADIENT_INDEX_TRIGGER)

        toggleBottomListGradientEvent.call(item.index + BOTTOM_GRADIENT_INDEX_TRIGGER < _messages.value.size)

        // Marking read here stops reselecting the same message from reporting or decrementing
        // again.
        message?.read = true

        // Emits the passed item, not the looked-up wrapper.
        _selectedMarketingMessage.value = item

    }

    fun isDetailFocused(): Boolean {
        return focusedContentId != null && focusedContentId == R.id.detailContainer
    }

    fun detailConfirmPressed() {
        // With no selected message, nothing happens.
        val message = _selectedMarketingMessage.value?.message ?: return
        val qrCode = message.qrCode
        // A null or empty QR code opens nothing and leaves shouldReturnToDetail unchanged.
        if (!qrCode.isNullOrEmpty()) {
            shouldReturnToDetail = true
            showQrCodeDetailScreenEvent.call(
                QrCodeDetailWrapper(qrCode, message.link)
            )
        }
    }

    fun onListItemClicked() {
        focusDetailEvent.call()
    }

    /**
     * Null when nothing is selected.
     */
    fun getSelectedMessageId(): Long? = selectedMarketingMessage.value?.message?.id
}
