/*
 * Runs the channel-sorting screen, which uses one fragment container. On first creation it reads
 * the channel type from the launching intent and shows the sort fragment. When the sort bus emits
 * request data, it takes a screenshot and then swaps the confirmation question fragment into the
 * same container. Confirming calls the view model's saveChannels. The view model's LiveData then
 * switch the container and progress layout on or off, and its result event either posts an info
 * message and finishes or shows an error and stays open. Remote keys go to the sort fragment
 * first, and unhandled channel and digit keys become fragment calls.
 */
package cz.garrolix.androidtv.channel.sort

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ActivityDialogBinding
import cz.garrolix.androidtv.dialog.general.GeneralDialogType
import cz.garrolix.androidtv.dialog.general.GeneralQuestionFragment
import cz.garrolix.androidtv.main.ChannelNumberDialogFragment
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.UserServiceUtil
import cz.garrolix.android.common.translations.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch

/** An activity for channel sorting. */
@AndroidEntryPoint(FragmentActivity::class)
class ChannelSortActivity: Hilt_ChannelSortActivity() {
    @Inject
    lateinit var channelSortBus: ChannelSortBus

    @Inject
    lateinit var userServiceUtil: UserServiceUtil

    @Inject
    lateinit var mainBus: MainRxBus

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil

    private val viewModel: ChannelSortActivityViewModel by viewModels()

    private val disposables = CompositeDisposable()

    private var binding: ActivityDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dialog)

        // The extra holds an index into ChannelType. A missing extra gives -1, and getOrNull turns
        // that or any out-of-range value into null, so the activity throws instead of opening with
        // no type.
        val channelType = Channel.ChannelType.values()
            .getOrNull(intent.getIntExtra(EXTRA_CHANNEL_TYPE, -1))
            ?: throw IllegalArgumentException("Please provide valid channel type")

        // After recreation the fragment manager restores whatever fragment was in the container,
        // possibly the question fragment. A sort fragment is added only when the container is
        // empty, so that restored fragment is not replaced.
        if (supportFragmentManager.findFragmentById(CONTAINER_ID) == null) {
            showSortFragment(channelType)
        }

        // The subscription lasts until onDestroy clears the disposables. Every emission replaces
        // the container's fragment with a new confirmation dialog.
        disposables.add(channelSortBus.goToQuestionDialogMessage.subscribe { requestData -> showQuestionFragment(requestData) })

        observeViewModel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val visibleFragment = getTopFragment()
        // Keys are filtered only while the sort fragment is on top. With the question fragment
        // shown, every key falls through to the default handling.
        if (visibleFragment is ChannelSortFragment) {
            // allow for the handling to the fragment, but filter some keys
            if (visibleFragment.onKeyDown(event) == true) {
                return true
            } else if (KeyCode.from(keyCode).isChannelChange()) {
                visibleFragment.onChannelUpDownPressed(KeyCode.from(keyCode).isChannelUp())
                return true
            } else if (KeyCode.from(keyCode).isNumber()) {
                // With LCN active, the digit is swallowed without opening the dialog. It still
                // returns true, so the default handling never sees it.
                if (!userServiceUtil.isLcnActive) {
                    // digit keys start at KEYCODE_0 (7)
                    val f = ChannelNumberDialogFragment.newInstance(keyCode - KeyEvent.KEYCODE_0)
                    f.onChannelNumberSet = { channelNumber -> visibleFragment.onNumericDialogInvoked(channelNumber) }
                    f.show(supportFragmentManager, "channel_number_dialog")
                }
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations makes the activity close without a transition.
        overridePendingTransition(0, 0)
    }

    private fun observeViewModel() {
        viewModel.contentFragmentVisible.observe(this) { visible ->
            binding?.fragmentContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        viewModel.progressBarVisible.observe(this) { visible ->
            binding?.progressLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // On success, the message goes through the main bus because this activity finishes
        // straight away. On failure, it is displayed here because the screen stays open and the
        // view model has already shown the content again.
        viewModel.saveChannelsResultEvent.observe(this) { successful ->
            if (successful) {
                mainBus.showSimpleMessage.post(
                    SimpleMessage.Params(SimpleMessage.Type.INFO,
                        stringProvider.translate(Translation.CHANNELS_WERE_SORTED_SUCCESSFULLY))
                )
                finish()
            } else {
                SimpleMessage.display(
                    this, SimpleMessage.Type.ERROR,
                    stringProvider.translate(Translation.OPERATION_WAS_NOT_SUCCESSFUL_PLEASE_TRY_AGAIN_LATER)
                )
            }
        }
    }

    /** Creates and shows the sort fragment. */
    private fun showSortFragment(channelType: Channel.ChannelType) {
        val f = ChannelSortFragment.newInstance(channelType)
        // Allowing state loss means the commit does not throw if it runs after state has been
        // saved. A commit made after the last saved state is not restored on recreation.
        supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, f)
            .commitAllowingStateLoss()
    }

    /** Creates and shows the question fragment. */
    private fun showQuestionFragment(requestData: ChannelSortRequestData) {
        // The positive callback starts the save with the captured request data. The negative one
        // closes the screen without saving.
        val f = GeneralQuestionFragment.newInstance(GeneralDialogType.CONFIRM_CHANNEL_SORT,
            { viewModel.saveChannels(requestData) },
            { finish() })
        // Inside the coroutine, the screenshot call finishes before the container switches to the
        // question fragment. If the scope is cancelled first, the switch never happens.
        lifecycleScope.launch{
            fragmentScreenshotUtil.takeAndSaveScreenshot(this@ChannelSortActivity)
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, f)
                .commitAllowingStateLoss()
        }
    }

    /** Gets top fragment. */
    private fun getTopFragment(): Fragment? = supportFragmentManager.findFragmentById(CONTAINER_ID)

    override fun onDestroy() {
        // Clears the shared SCREENSHOT value along with the bus subscription and the view model's
        // own cleanup.
        SCREENSHOT = null
        disposables.clear()
        viewModel.onDestroyView()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CHANNEL_TYPE = "cz.garrolix.android.EXTRA_CHANNEL_TYPE"

        /**
         * This is the single container that both fragments are swapped into. getTopFragment and
         * the first-creation check read it.
         */
        val CONTAINER_ID = R.id.fragment_container
    }
}
