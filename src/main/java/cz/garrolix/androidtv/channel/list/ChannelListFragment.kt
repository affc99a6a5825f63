/*
 * Runs a channel grid with two vertical channel lists (top and bottom) and two horizontal program
 * lists (left and right) around a middle item, driven by a scroll manager that calls back into
 * this fragment. onCreate reads the repository type and sets up the view model. onCreateView
 * builds the lists and the scroll manager. onViewCreated registers the view model observers and
 * then calls prepare. When the initial data arrives, the channel adapters are filled, the initial
 * channel is scrolled to, and the program adapters get a first-load observer that swaps itself for
 * a simpler one after its first data. Navigation callbacks rebind the middle item and load
 * playables through the view model, and the detail and play events post lockable screens to the
 * screen manager bus.
 */
package cz.garrolix.androidtv.channel.list

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import cz.garrolix.androidtv.channel.list.item.ChannelListInitialData
import cz.garrolix.androidtv.channel.list.item.MiddleActionSource
import cz.garrolix.androidtv.channel.list.scroll.ChannelListAdapterManager
import cz.garrolix.androidtv.channel.list.scroll.ChannelListScrollManager
import cz.garrolix.androidtv.channel.list.scroll.ChannelListScrollManagerController
import cz.garrolix.androidtv.databinding.FragmentChannelListBinding
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.screenmanager.ScreenManager
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.UserServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the scroll manager's controller, so the key and focus handling of the scroll manager
 * reaches the channel and program callbacks below.
 */
@AndroidEntryPoint(Fragment::class)
open class ChannelListFragment : Hilt_ChannelListFragment(), ChannelListScrollManagerController,
    MenuBridge, OnKeyDownFragmentListener {

    /**
     * Owns the four adapters set in onCreateView and is queried by position in every navigation
     * callback. It is cleaned up in onDestroyView.
     */
    @Inject
    lateinit var adapterManager: ChannelListAdapterManager
    @Inject
    lateinit var mainRxBus: MainRxBus
    @Inject
    lateinit var pinInfo: PinInfo
    @Inject
    lateinit var screenManager: ScreenManager
    @Inject
    lateinit var screenManagerBus: ScreenManagerBus
    @Inject
    lateinit var timeInfo: TimeInfo
    @Inject
    lateinit var userServiceUtil: UserServiceUtil

    private val viewModel: ChannelListViewModel by viewModels()

    private val disposables = CompositeDisposable()

    /**
     * Non-null only between onCreateView and onDestroyView. All access outside view creation uses
     * ?., so callbacks arriving after the view is destroyed do nothing.
     */
    private var binding: FragmentChannelListBinding? = null
    private var repositoryType: EpgRepository.Type? = null
    /**
     * Created once per view in onCreateView and released and nulled in onDestroyView.
     */
    private var scrollManager: ChannelListScrollManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument, or one that is not an EpgRepository.Type, makes the as? cast yield
        // null, and the elvis then throws. The !! on the next line therefore always holds.
        repositoryType = arguments?.getSerializable(ARG_REPOSITORY_TYPE) as? EpgRepository.Type
            ?: throw IllegalArgumentException("Please provide repository type")
        viewModel.setup(repositoryType!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChannelListBinding.inflate(inflater, container, false)
        // Stays hidden until onPrepared calls setVisible on the root.
        binding?.root?.visibility = View.INVISIBLE // make it invisible before programs are loaded

        // Vertical lists for channels
        binding?.topList?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(),  RecyclerView.VERTICAL, false)
            adapter = adapterManager.topAdapter
        }
        binding?.bottomList?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = adapterManager.bottomAdapter
        }

        // Horizontal lists for programs
        binding?.leftList?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterManager.leftAdapter
        }
        binding?.rightList?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterManager.rightAdapter
        }

        // The binding is assigned above, so each !! here holds. The scroll manager receives this
        // fragment as its controller together with the frame and all four lists.
        scrollManager = ChannelListScrollManager(requireContext(), this, binding!!.frame, binding!!.topList, binding!!.bottomList,
            binding!!.leftList, binding!!.rightList)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again if the view is recreated.
        observeData()

        viewModel.prepare() // immediately observe initial data & start loading channels and programs
    }

    private fun observeData() {
        // A null value means the initial data has not been loaded yet and is ignored.
        viewModel.data.observe(viewLifecycleOwner) { initialData ->
            initialData ?: return@observe // initial data not loaded yet
            onPrepared(initialData)
        }
        viewModel.updateTick.observe(viewLifecycleOwner) {
            onDataUpdated()
        }
        // Opens the detail screen for the playable, tagged with the CHANNEL_LIST source and the
        // playable id. The screen is wrapped as lockable using pinInfo.
        viewModel.goToDetailEvent.observe(viewLifecycleOwner) { playable ->
            screenManagerBus.changeScreenMessage.post(
                EventDetailScreen(
                    playable,
                    DetailContext.BROADCAST_FROM_EPG,
                    playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, playable.id)
                ).toLockableScreen(playable, pinInfo)
            )
        }
        // Same wrapping as the detail event, but it opens the player with the BROADCAST_EVENT play
        // context.
        viewModel.playEvent.observe(viewLifecycleOwner) { playable ->
            screenManagerBus.changeScreenMessage.post(
                PlayerScreen(
                    PlayerFragment.Arguments(
                        playable,
                        PlayContext.BROADCAST_EVENT,
                        playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, playable.id)
                    )
                ).toLockableScreen(playable, pinInfo)
            )
        }
    }

    /**
     * Channels loaded. Now let's load their programs,
     * set them to adapters and do initial rebind
     * & scroll to initial position.
     */
    private fun onPrepared(initialData: ChannelListInitialData) {
        // Made visible even when initialPlayable is null, in which case only the channel adapters
        // are filled and nothing further happens.
        binding?.root?.setVisible()

        // Fill top, bottom channel adapters
        adapterManager.setupChannelAdapters(initialData.channels)

        // Scroll to initial position in TOP & BOTTOM
        val initialPlayable = initialData.initialPlayable ?: return
        val initialChannel = initialPlayable.channel
        // indexOfFirst yields -1 when no channel matches, and that value is passed to onLoaded
        // unchanged.
        val initialChannelPosition = initialData.channels.indexOfFirst { it.channel == initialChannel }
        scrollManager?.onLoaded(initialChannelPosition)

        // Prepare LEFT, RIGHT program adapters
        adapterManager.setupProgramAdapters(object : ChannelEpgRepository.ChangeObserver {
            // Shows the loading mock in the middle while programs load, using the false bind flag.
            override fun onLoadingMocksInserted() {
                adapterManager.findLoadingMock()?.let { loadingMock ->
                    Timber.d("#CL loadingMock requested @ ${loadingMock.channel.title}")
                    binding?.middle?.bind(loadingMock, false)
                }
            }
            override fun onFirstDataInserted() {
                // Prefers the initial playable's position and falls back to the live item. If both
                // are null, there is no scroll and no rebind, but the observer is still swapped
                // below.
                val initialProgramPosition = adapterManager.getPlayablePosition(initialData.initialPlayable)
                    ?: adapterManager.liveItemPosition // fallback - try to select Live Program
                initialProgramPosition?.let { nonNullPosition ->
                    scrollManager?.scrollToProgramByPosition(nonNullPosition)
                    adapterManager.getItemByPosition(nonNullPosition)?.let { programToRebind -> // should be always non null
                        binding?.middle?.bind(programToRebind,true)
                    }
                }
                // From here on, each first-data insert goes to the subsequent observer, which
                // scrolls to live instead of to the initial playable.
                adapterManager.setChangeObserver(createSubsequentChangeObserver()) // prepare for handling next changes
            }
        })

        // Load initial data - set channel and it's programs
        viewModel.load(initialPlayable)
    }

    /**
     * Prepares a normal [ChannelEpgRepository.ChangeObserver] for load calls triggered
     * by adapters.
     * In this observer, we don't have to worry about the loading mock & first change,
     * we only need to scroll to Live program & do the rebind.
     */
    private fun createSubsequentChangeObserver(): ChannelEpgRepository.ChangeObserver {
        // Used for every load after the first. It ignores loading mocks.
        return object : ChannelEpgRepository.ChangeObserver {
            override fun onFirstDataInserted() {
                scrollManager?.scrollToLiveProgram()
                adapterManager.getLiveItem()?.let { liveItem ->
                    binding?.middle?.bind(liveItem, true)
                }
            }
            override fun onLoadingMocksInserted() {}
        }
    }

    /**
     * Called by [ChannelListScrollManager] to get position of
     * live program (to scroll to it).
     */
    override fun getSelectedLiveProgramPosition(): Int? {
        // Null when the adapters hold no live item.
        return adapterManager.liveItemPosition
    }

    /**
     * Called by [ChannelListScrollManager] when user scrolled to
     * another channel by pressing up or down.
     */
    override fun onChannelChanged(position: Int) {
        Timber.d("#cl onChannelChanged($position)")
        // Maps the list position to a channel and loads it. The cast throws if the item is not a
        // BroadcastPlayable.
        adapterManager.getChannelByPosition(position)?.let {
            viewModel.load(it as BroadcastPlayable) // should be always non null
        }
    }

    /**
     * Called by [ChannelListScrollManager] when user scrolled to
     * another program by pressing left or right.
     */
    override fun onProgramChanged(position: Int) {
        Timber.d("#cl onProgramChanged($position)")
        adapterManager.getItemByPosition(position)?.let { programItem -> // should be always non null
            binding?.middle?.bind(programItem, false)

            // Only Data items start a load. Mock items only rebind the middle.
            if (programItem is ChannelEpgItem.Data) {
                viewModel.load(programItem.playable as BroadcastPlayable)
            }
        }
    }

    /**
     * Called when user pressed OK button on the middle item.
     */
    override fun onMiddleClicked(middleActionSource: MiddleActionSource) {
        // Only Data and NoDataMock items carry a playable. For any other connected item, or when
        // there is none, the click is ignored.
        binding?.middle?.connectedItem?.let { itemWithPlayable ->
            when (itemWithPlayable) {
                is ChannelEpgItem.Data -> itemWithPlayable.playable as BroadcastPlayable
                is ChannelEpgItem.NoDataMock -> itemWithPlayable.playable as BroadcastPlayable
                else -> null
            }
        }?.let { playable -> viewModel.onMiddleClicked(playable, middleActionSource) }
    }

    /**
     * Called when there was a change in underlying program-list data.
     * Perform rebind of middle item (and scroll to live).
     */
    private fun onDataUpdated() {
        adapterManager.onDataUpdated()
        // After the rebind, it scrolls to live and replays onProgramChanged at the live position,
        // which rebinds the middle again and loads the live playable.
        binding?.middle?.rebind {
            scrollManager?.scrollToLiveProgram()
            adapterManager.liveItemPosition?.let { liveItemPosition ->
                onProgramChanged(liveItemPosition)
            }
        }
    }

    /**
     * The channelPosition parameter is passed to the adapter manager as a channel number and
     * resolved to a list index.
     */
    override fun getChannelIndexByChannelNumber(channelPosition: Int): Int {
        return adapterManager.getChannelIndexByChannelNumber(channelPosition)
    }

    override fun onNumericDialogInvoked(number: Int): Boolean {
        // While LCN is active, the number is not consumed. Otherwise it scrolls to that channel
        // number and consumes it.
        if (userServiceUtil.isLcnActive()) return false

        scrollManager?.scrollToChannelNumber(number)
        return true
    }

    /**
     * Consumes the info key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns true only for the info key, so every other key is left unconsumed.
        return KeyCode.from(keyCode).isInfo
    }

    override fun onChannelUpDownPressed(isUp: Boolean): Boolean {
        // Consumes channel up and down in every case without acting on them.
        return true
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // Releases everything created for the view (binding, disposables, scroll manager,
        // adapters, view model view state) before the superclass call.
        binding = null
        disposables.clear()
        scrollManager?.cleanup()
        scrollManager = null
        adapterManager.cleanup()
        viewModel.onDestroyView()

        super.onDestroyView()
    }

    override fun onFocusSearchFromMenu(): View? {
        // The frame is the focus target when focus returns from the menu. It is null once the view
        // is destroyed.
        return binding?.frame
    }

    /**
     * Never open menu by pressing Left on a program.
     */
    override fun willMenuOpenOnFocusLeftEdge(): Boolean = false

    /**
     * The key must map to a Serializable EpgRepository.Type, or onCreate throws. It is protected,
     * so subclasses can build the arguments.
     */
    companion object {
        @JvmStatic
        protected val ARG_REPOSITORY_TYPE = "repository_type"
    }

}
