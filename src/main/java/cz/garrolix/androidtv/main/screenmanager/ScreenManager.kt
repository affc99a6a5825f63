/*
 * Keeps a back stack of Screen objects over one fragment container and turns navigation requests
 * into fragment transactions. The main screen is added once in initialize and never pushed onto
 * screenHistory, so an empty history means the main screen is showing. changeScreen detaches the
 * current top and adds the new screen, while goBack, goHome and clearHistory pop screens, remove
 * their fragments and reattach whatever is then on top. Every fragment transaction is posted to
 * handler and executed inside that task, so transactions run in the order the methods were called.
 * fragmentManager must be set before initialize, and initialize must run before other navigation
 * calls because mainScreen is lateinit.
 */
package cz.garrolix.androidtv.main.screenmanager

import android.os.Build
import android.os.Handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.MainScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen

import java.util.Stack

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * A singleton, so every injection site navigates the same history and fragment container.
 */
@Singleton
class ScreenManager @Inject constructor(private val mediaController: MediaController, private val screenManagerBus: ScreenManagerBus, private val pinInfo: PinInfo) {

    /**
     * Must be set before initialize or any navigation call; fm dereferences it with !!, including
     * inside posted tasks that run later.
     */
    var fragmentManager: FragmentManager? = null

    lateinit var mainScreen: MainScreen
        private set
    /**
     * After a push this holds the old top's class, or MainScreen if history was empty; after a pop
     * it holds the popped screen's class.
     */
    var previousScreen: Class<out Screen<*>>? = null
        private set

    //these screens can appear in the stack multiple times
    private val allowedDuplicatedScreens: Set<Class<out Any>>

    init {
        // EventDetailScreen is the only class exempt from the unique-screen removal in
        // changeScreen.
        allowedDuplicatedScreens = setOf<Class<out Any>>(EventDetailScreen::class.java)
    }

    /**
     * Every push and pop below goes through this stack, so even the temporary pop-and-restore
     * passes in changeScreen and clearHistory update previousScreen.
     */
    private val screenHistory = object : ScreenStack() {
        override fun onStackChanged(previousTop: Screen<*>?, newTop: Screen<*>?) {
            previousScreen = previousTop?.javaClass ?: MainScreen::class.java
            Timber.d("#stack Previous screen is now $previousScreen")
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the manager;
     * transactions and callbacks run there in posting order.
     */
    val handler = Handler()

    private val fm: FragmentManager
        get() = fragmentManager!!

    /**
     * Example: with history [A, B, C], C on top and a unique B requested, C is set aside, the old
     * B is popped and removed, and C is pushed back; then C is detached and the new B is pushed,
     * giving [A, C, B].
     */
    fun <F : Fragment> changeScreen(screen: Screen<F>) {
        // A unique screen may have only one instance in history, so an existing one of the same
        // class is removed first; for an allowed duplicate the loop just pops and restores
        // everything.
        if (screen.isUnique && getScreen(screen.javaClass) != null) {
            val stack = Stack<Screen<*>>()
            while (!screenHistory.isEmpty()) {
                val currScreen = screenHistory.pop()
                if (currScreen.javaClass == screen.javaClass &&
                        allowedDuplicatedScreens!!.contains(screen.javaClass) == false) {
                    removeScreen(currScreen)
                    break
                } else {
                    stack.push(currScreen)
                }
            }
            // Popping the holding stack puts the set-aside screens back in their original order.
            while (!stack.isEmpty()) {
                screenHistory.push(stack.pop())
            }
        }
        // With an empty history the main screen is the one showing, so it is the one detached.
        val topScreen = if (screenHistory.isEmpty()) mainScreen else screenHistory.peek()
        hideScreen(topScreen)
        insertScreen(screen, true)
    }

    /**
     * Fallback order: pop history, else let the main fragment consume back, else reopen the player
     * while playing, else signal an exit attempt.
     */
    fun goBack() {
        if (!screenHistory.isEmpty()) {
            goBackIfScreenHistoryNotEmpty()
            return
        } else {
            // check if the home screen can consume the back button
            if (mainScreen.retrieveFragmentInstance().onBackPressed()) {
                return
            }
        }

        // Any player state other than PLAYING posts exitAttemptMessage.
        if(mediaController.playerState === PlayerState.PLAYING) {
            changeScreen(PlayerScreen())
        } else {
            screenManagerBus.exitAttemptMessage.post()
        }
    }

    /**
     * Pops and removes the top screen, lets handleRemovingSpecialScreens drop related screens or
     * go home, removes a PinScreen left on top, then attaches the new top, or the main screen if
     * history is now empty.
     */
    private fun goBackIfScreenHistoryNotEmpty() {
        //there is one or more screens in stack
        val topScreenToBeRemoved = screenHistory.pop()
        removeScreen(topScreenToBeRemoved)
        if (handleRemovingSpecialScreens(topScreenToBeRemoved)) {
            return
        }
        // A PIN prompt uncovered by the pop is not shown again on the way back; its fragment is
        // removed as well.
        if (isScreenOnTop(PinScreen::class.java)) {
            val stackTopScreen = screenHistory.pop()
            removeScreen(stackTopScreen)
        }

        if (!screenHistory.isEmpty()) {
            val topScreen = screenHistory.peek()
            showScreen(topScreen)
        } else {
            showScreen(mainScreen)
        }

    }

    /**
     * Returns true only after it has already navigated home, so the caller stops; false lets the
     * caller continue, even after a screen was dropped here.
     */
    private fun handleRemovingSpecialScreens(topScreenToBeRemoved: Screen<*>): Boolean {
        if (topScreenToBeRemoved is PlayerScreen) {
            // Going back from the player into an event detail is kept only for a VodEntry that is
            // unlocked according to pinInfo; a null or other parcelable sends the user home
            // instead.
            if (!screenHistory.isEmpty() && screenHistory.peek() is EventDetailScreen) {
                val stackTopScreen = screenHistory.peek()
                val parcelable = (stackTopScreen as EventDetailScreen).parcelable
                if (parcelable == null || parcelable !is VodEntry || parcelable.isLocked(pinInfo)) {
                    goHome()
                    return true
                }
            }
        } else if (topScreenToBeRemoved is PinScreen) {
            // Leaving a PIN prompt also discards an event detail or player screen directly beneath
            // it.
            if (!screenHistory.isEmpty() &&
                    (screenHistory.peek() is EventDetailScreen ||
                            screenHistory.peek() is PlayerScreen)) {
                val stackTopScreen = screenHistory.pop()
                removeScreen(stackTopScreen)
            }
        }
        return false
    }


    /**
     * Each goBack pops at least one screen, so the loop ends; with no screen of exactly class tag
     * in history, the main screen is returned.
     */
    fun goBackUntil(tag: Class<out Screen<*>>): Screen<*> {
        while (!screenHistory.isEmpty() && topScreen.javaClass != tag) {
            goBack()
        }
        return topScreen
    }

    /**
     * Returns whether any screen was above the main screen before clearing.
     */
    fun goHome(): Boolean {
        val isAwayFromMainScreen = !screenHistory.isEmpty()
        clearHistory()
        showScreen(mainScreen)
        return isAwayFromMainScreen
    }

    /**
     * postTransition runs right away when the main screen is already on top; otherwise it is
     * posted behind goHome's posted transactions and runs after them.
     */
    fun goHomeAndShowSection(sectionType: MenuSection.Type, postTransition: Runnable?=null) {
        if (isScreenOnTop(mainScreen.javaClass)) {
            mainScreen.retrieveFragmentInstance().showSection(sectionType)
            postTransition?.run()
        } else {
            mainScreen.retrieveFragmentInstance().showSection(sectionType)
            goHome()
            postTransition?.let { postToTransitionHandler(it) }
        }
    }

    @JvmOverloads
    fun clearHistory(screensToKeep: List<Screen<*>>? = emptyList()) {
        val stack = Stack<Screen<*>>()
        while (!screenHistory.isEmpty()) {
            val currScreen = screenHistory.pop()
            val hasScreenToKeep = screensToKeep?.find { it.javaClass == currScreen.javaClass } != null
            if (hasScreenToKeep) {
                stack.push(currScreen)
            } else {
                removeScreen(currScreen)
            }
        }
        while (!stack.isEmpty()) {
            screenHistory.push(stack.pop())
        }

    }

    /**
     * The main screen is never in screenHistory, so it is reported when history is empty.
     */
    val topScreen: Screen<*>
        get() {
            return if (screenHistory.isEmpty()) mainScreen else screenHistory.peek()
        }

    /**
     * Exact class match; a subclass of tag does not count.
     */
    fun isScreenOnTop(tag: Class<out Screen<*>>): Boolean {
        return topScreen.javaClass == tag
    }

    /**
     * Stack iteration starts at the bottom, so with several matches the oldest is returned.
     */
    fun getScreen(tag: Class<out Screen<*>>): Screen<*>? {
        return screenHistory.find { it.javaClass == tag }
    }

    fun hasScreen(tag: Class<out Screen<*>>): Boolean {
        return getScreen(tag) != null
    }

    /**
     * Removes every history fragment and then the main fragment; mainScreen stays assigned.
     */
    fun cleanup() {
        clearHistory()
        removeScreen(mainScreen)
    }

    /**
     * The leftover removal is posted before the main screen's add, so it runs first.
     */
    fun initialize(mainScreen: MainScreen) {
        this.mainScreen = mainScreen

        //remove a fragment left in the screen container
        val oldMainActivityFragment = fm.findFragmentById(CONTAINER_ID)
        if (oldMainActivityFragment != null) {
            handler.post {
                fm.apply {
                    beginTransaction().run {
                        remove(oldMainActivityFragment)
                        commitAllowingStateLoss()
                    }
                    executePendingTransactions()
                }
            }
        }
        insertScreen(this.mainScreen, false)
    }

    /**
     * The fragment is fetched immediately but added in a posted task; commitAllowingStateLoss lets
     * the commit proceed after state is saved, and executePendingTransactions applies it within
     * that task.
     */
    private fun insertScreen(screen: Screen<*>, addToHistory: Boolean) {
        if (addToHistory) {
            screenHistory.push(screen)
        }
        Timber.d("Creating and displaying %s", screen.javaClass)
        val fragmentInstance = screen.retrieveFragmentInstance()
        handler.post {
            fm.apply {
                beginTransaction().run {
                    add(CONTAINER_ID, fragmentInstance)
                    commitAllowingStateLoss()
                }
                executePendingTransactions()
            }
        }
    }

    /**
     * Unlike hideScreen, this drops the fragment from the manager entirely.
     */
    private fun removeScreen(screen: Screen<*>) {
        val fragmentInstance = screen.retrieveFragmentInstance()
        handler.post {
            fm.apply {
                beginTransaction().run {
                    remove(fragmentInstance)
                    commitAllowingStateLoss()
                }
                executePendingTransactions()
            }
        }
    }

    /**
     * attach and detach keep the fragment instance while rebuilding or tearing down its view,
     * which is how screens below the top stay hidden.
     */
    private fun showScreen(screen: Screen<*>) {
        val fragmentInstance = screen.retrieveFragmentInstance()
        handler.post {
            fm.apply {
                beginTransaction().run {
                    attach(fragmentInstance)
                    commitAllowingStateLoss()
                }
                executePendingTransactions()
            }
        }
    }

    private fun hideScreen(screen: Screen<*>) {
        val fragmentInstance = screen.retrieveFragmentInstance()
        handler.post {
            fm.apply {
                beginTransaction().run {
                    detach(fragmentInstance)
                    commitAllowingStateLoss()
                }
                executePendingTransactions()
            }
        }
    }

    /**
     * Detaches and reattaches the top fragment to rebuild its view: as two commits on API N and
     * above, as one transaction below it.
     */
    fun refreshScreen() {
        val fragmentInstance = topScreen.retrieveFragmentInstance()
        handler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fm.beginTransaction().detach(fragmentInstance).commitAllowingStateLoss()
                fm.beginTransaction().attach(fragmentInstance).commitAllowingStateLoss()
            } else {
                fm.beginTransaction().detach(fragmentInstance).attach(fragmentInstance).commitAllowingStateLoss()
            }
            fm.executePendingTransactions()
        }
    }

    /**
     * Queued behind any fragment transactions already posted to the same handler.
     */
    private fun postToTransitionHandler(runnable: Runnable) {
        handler.post(runnable)
    }

    companion object {

        /**
         * The one container view that every screen fragment is added to; initialize checks it for
         * a leftover fragment.
         */
        private val CONTAINER_ID = R.id.screen_container
    }
}
