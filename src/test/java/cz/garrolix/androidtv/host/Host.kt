package cz.garrolix.androidtv.host

import android.Manifest
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.accounts.OperationCanceledException
import android.app.Activity
import android.app.Service
import android.os.Bundle
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import cz.garrolix.android.common.media.controller.MediaControllerTest.Companion.exoOf
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAccountManager
import org.xmlpull.v1.XmlPullParser
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.Duration
import stubserver.StubServer

/**
 * The host's part of running the app under Robolectric, as Android TV would: it points the app at the stand-in
 * server through the app's own API URL setting, launches the launcher activity from the manifest, starts the
 * activities the app asks for, delivers remote keys and typed text, and reports what the screen shows.
 * It creates nothing the app should create itself.
 */
class Host(val server: StubServer) {

    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val stack = ArrayList<ActivityController<out Activity>>()

    val activity: Activity? get() = stack.lastOrNull()?.get()

    init {
        // A device has an ANDROID_ID before any app starts; the test class must create the app lazily
        // (@LazyApplication(LazyLoad.ON)) so that it is there when the app asks for it.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The app's custom API URL setting (what the change-API-URL screen stores after its probe).
        app.preferenceUtil2.apiUrl = server.url
        // The system's account service knows the authenticators the manifest declares, and calls them with its
        // own ACCOUNT_MANAGER permission.
        authenticators().keys.forEach { shadowOf(AccountManager.get(app)).addAuthenticator(it) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
    }

    /** Account type -> class of the authenticator service the manifest declares for it. */
    private fun authenticators(): Map<String, String> =
        app.packageManager.queryIntentServices(
            Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.packageName), PackageManager.GET_META_DATA
        ).mapNotNull { r ->
            val xmlId = r.serviceInfo.metaData?.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME) ?: return@mapNotNull null
            val xml = app.resources.getXml(xmlId)
            while (xml.next() != XmlPullParser.START_TAG) Unit
            val typeId = xml.getAttributeResourceValue(ANDROID_NS, "accountType", 0)
            (if (typeId != 0) app.getString(typeId) else xml.getAttributeValue(ANDROID_NS, "accountType")) to r.serviceInfo.name
        }.toMap()

    private val answered = HashSet<Any>()

    /**
     * The account service's part of AccountManager.addAccount(..., activity, ...): it binds the authenticator of
     * the type, starts from the caller activity the intent the authenticator answers with, and completes the
     * caller's future with the result (or error) the authenticator's activity reports at its end.
     */
    private fun answerAddAccount(): Boolean {
        val future = ShadowAccountManager::class.java.getDeclaredField("pendingAddFuture")
            .apply { isAccessible = true }.get(null) ?: return false
        if (!answered.add(future)) return false
        fun field(name: String) = future.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(future)
        val type = field("accountType") as String
        val caller = field("activity") as Activity
        fun complete(result: Bundle?, error: Exception?) {
            result?.let { (field("resultBundle") as Bundle).putAll(it) }
            val base = future.javaClass.superclass
            error?.let { base.getDeclaredField("exception").apply { isAccessible = true }.set(future, it) }
            base.getDeclaredMethod("start").apply { isAccessible = true }.invoke(future)
        }
        val cls = Class.forName(authenticators()[type] ?: error("no authenticator for $type")).asSubclass(Service::class.java)
        val bind = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setClass(app, cls)
        val binder = Robolectric.buildService(cls, bind).create().get().onBind(bind)
        val options = shadowOf(AccountManager.get(app)).nextAddAccountOptions ?: Bundle()
        IAccountAuthenticator.Stub.asInterface(binder).addAccount(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(result: Bundle) {
                val intent = result.getParcelable<Intent>(AccountManager.KEY_INTENT)
                if (intent != null) caller.startActivity(intent) else complete(result, null)
            }
            override fun onRequestContinued() = Unit
            override fun onError(code: Int, message: String?) = complete(null,
                if (code == AccountManager.ERROR_CODE_CANCELED) OperationCanceledException(message) else AuthenticatorException(message))
        }, type, null, null, options)
        return true
    }

    /** Launches the launcher activity, or [intent] when given (e.g. a deep link). */
    fun launch(intent: Intent? = null): Host {
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        start(launch)
        return settle()
    }

    private fun start(intent: Intent) {
        // ProcessPhoenix's activity kills the process, which then starts the intents it carries; a JVM cannot restart,
        // so the host starts those (what a person sees after the rebirth).
        if (intent.component?.className == "com.jakewharton.processphoenix.ProcessPhoenix") {
            return intent.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.forEach { start(it) }
        }
        val info = app.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL)
            ?: error("no activity for $intent")
        val cls = Class.forName(info.activityInfo.name).asSubclass(Activity::class.java)
        val clearTask = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        val existing = stack.indexOfLast { it.get().javaClass == cls }
        // As Android does: the activity that comes to the front starts before the ones it covers or replaces stop.
        if (!clearTask && existing >= 0 && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val above = ArrayList(stack.subList(existing + 1, stack.size))
            stack.removeAll(above)
            above.lastOrNull()?.pause()
            stack.last().apply { if (above.isNotEmpty()) restart() }.newIntent(intent).resume()
            above.asReversed().forEach { it.stop().destroy() }
            return
        }
        val previous = ArrayList(stack)
        previous.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(cls, intent.setComponent(android.content.ComponentName(app, cls)))
        if (clearTask) stack.clear()
        stack.add(controller)
        controller.setup()
        if (clearTask) previous.forEach { it.stop().destroy() } else previous.lastOrNull()?.stop()
    }

    /** Runs the main looper and the app's background work until the screen is quiet (or [maxMs] passes). */
    fun settle(maxMs: Long = 4000): Host {
        val end = System.currentTimeMillis() + maxMs
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 6) {
            shadowOf(Looper.getMainLooper()).idle()
            var changed = answerAddAccount()
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                start(next); changed = true
            }
            val top = stack.lastOrNull()
            if (top != null && top.get().isFinishing) {
                val finished = stack.removeAt(stack.size - 1).pause()
                stack.lastOrNull()?.restart()?.resume()
                finished.stop().destroy()
                changed = true
            }
            quiet = if (changed) 0 else quiet + 1
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /**
     * Settles until [done] holds (the app's background work, e.g. a server call, may outlast a quiet screen); the main
     * looper's clock runs on meanwhile, so the app's delayed steps come due.
     */
    fun until(maxMs: Long = 120000, done: Host.() -> Boolean): Host {
        val end = System.currentTimeMillis() + maxMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settle(500)
        }
        check(done()) { "timed out waiting; screen now:\n" + describe() }
        return this
    }

    /**
     * Signs in with the seeded account through the login wizard: the wizard's submit step gets the pairing PIN the web
     * site shows the signed-in user (as the PIN form would hand it on), finishes the pairing, logs the device in and
     * stores the account; the complete step closes itself after a short pause.
     */
    fun logIn(): Host {
        launch(Intent(app, LoginWizardActivity::class.java))
        val args = SubmitLoginFragmentArgs(SubmitLoginFragmentSharedArgs("", "", ""),
            SubmitLoginFragmentSpecificArgs.Pin(server.issuePairingPin()))
        GuidedStepSupportFragment.add((activity as FragmentActivity).supportFragmentManager, SubmitLoginFragment.newInstance(args))
        return until { AccountUtil.validateAccountLoggedIn(app) && topFragment() !is GuidedStepSupportFragment }
    }

    /**
     * Signs in, sets the app's own [settings] (as a person does in Settings: a first login clears them), then starts the
     * app from the launcher: the seeded account has no profile chosen yet, so it ends in the forced select.
     */
    fun signInToProfileSelect(settings: (PreferenceUtil2) -> Unit = {}): Host {
        logIn()
        settings(app.preferenceUtil2)
        return launch().until { activity is ProfileForceSelectActivity && "Action new profile" in texts() }
    }

    /** Signs in and picks the focused (main) profile in the forced select; the app restarts into MainActivity. */
    fun signInToMain(settings: (PreferenceUtil2) -> Unit = {}): Host = signInToProfileSelect(settings).press("DPAD_CENTER")
        .until { activity is MainActivity && topFragment() != null && focused() != null }.settle()

    /** Opens the main menu and enters its item labelled [label]. */
    fun openMenu(label: String): Host = press("DPAD_LEFT").pass(1000).click(label)

    /** From the start screen to the menu entry [below] steps under Home, then into it. */
    fun openMenu(below: Int): Host {
        press("DPAD_LEFT")
        repeat(below) { press("DPAD_DOWN") }
        return press("DPAD_RIGHT")
    }

    /** Moves focus to the focusable view that shows [text] (e.g. an on-screen key, a button), as the D-pad would. */
    fun focus(text: String): Host {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if ((v as? TextView)?.text?.toString() == text) {
                var p: View? = v
                while (p != null && !p.isFocusable) p = p.parent as? View
                return p
            }
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        val target = roots().asReversed().firstNotNullOfOrNull { find(it) } ?: error("no \"$text\"\n" + describe())
        check(target.requestFocus()) { "\"$text\" takes no focus\n" + describe() }
        return settle()
    }

    /** Moves focus to the view that shows [text] and presses it. */
    fun click(text: String): Host = focus(text).press("DPAD_CENTER")

    /** Lets [ms] of the main looper's clock pass (delays the app posts there, e.g. a debounce), then settles. */
    fun pass(ms: Long): Host {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        return settle()
    }

    /** A remote key by name (DPAD_UP, ENTER, BACK, MENU, 0-9, ... any KEYCODE_ name), pressed and released. */
    fun press(key: String): Host {
        val name = if (key.length == 1 && key[0].isDigit()) "KEYCODE_$key" else "KEYCODE_" + key.uppercase().removePrefix("KEYCODE_")
        val code = KeyEvent.keyCodeFromString(name)
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $key" }
        if (!dispatch(KeyEvent(KeyEvent.ACTION_DOWN, code))) moveFocus(code)
        dispatch(KeyEvent(KeyEvent.ACTION_UP, code))
        return settle()
    }

    /** The window that takes keys: the top dialog's while one shows, else the activity's. */
    private fun window(): View = roots().lastOrNull() ?: error("no activity")

    private fun dispatch(event: KeyEvent): Boolean {
        val window = window()
        // As the window's input stages do, the focused view sees the key before the input method (onKeyPreIme).
        if (window.dispatchKeyEventPreIme(event)) return true
        return if (window === activity?.window?.decorView) activity!!.dispatchKeyEvent(event) else window.dispatchKeyEvent(event)
    }

    /** What the window's input stage does with an arrow key nobody handled: focus moves that way (or to the default view). */
    private fun moveFocus(code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return
        }
        val root = window()
        val focused = root.findFocus()
        if (focused == null) root.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
    }

    /** Types [text] into the focused view as key events of the virtual keyboard. */
    fun type(text: String): Host {
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())?.forEach { dispatch(it) }
        return settle()
    }

    /**
     * One step given as text, taken as a person takes it: they wait until the screen is ready (the app idle, a view
     * focused; or a screen that shows nothing focused stays as it is), then `text:...` types, anything else is a key
     * name; then they pause before the next one.
     */
    fun step(step: String): Host {
        var shown = ""
        var still = 0
        runCatching { until(20000) { focused() != null || describe().let { still = if (it == shown && texts().isNotEmpty()) still + 1 else 0; shown = it; still >= 4 } } }
        if (step.startsWith("text:")) type(step.removePrefix("text:")) else press(step)
        return pause()
    }

    /**
     * A person's pause between two presses: [ms] pass, of the main looper's clock and of real time (the player's thread
     * and the app's timers run in real time), while the display draws its frames and those of the video that plays.
     */
    fun pause(ms: Long = 1000): Host {
        repeat((ms / 50).toInt()) { i ->
            val due = System.currentTimeMillis() + 50
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (i % 2 == 0) roots().filter { it.width > 0 && it.height > 0 }
                .forEach { draw(it, Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)) }
            renderVideoFrame()
            Thread.sleep((due - System.currentTimeMillis()).coerceAtLeast(0))
        }
        return settle()
    }

    /**
     * Draws the window as the display does, at the clock's current time (as Robolectric's own screenshot sets it), so
     * a view animation shows where it stands rather than its start.
     */
    private fun draw(root: View, bitmap: Bitmap) {
        View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)?.let { info ->
            info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, SystemClock.uptimeMillis())
        }
        root.draw(Canvas(bitmap))
    }

    /** The video renderer's part (Robolectric has no video decoder): a frame it renders is told to the player's frame metadata listener. */
    private fun renderVideoFrame() {
        val player = runCatching { exoOf((activity as MainActivity).mediaController).mPlayer }.getOrNull()?.takeIf { it.isPlaying } ?: return
        val impl = SimpleExoPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(player)
        val frames = impl.javaClass.getDeclaredField("frameMetadataListener").apply { isAccessible = true }.get(impl) as VideoFrameMetadataListener?
        frames?.onVideoFrameAboutToBeRendered(0, 0, Format.Builder().build(), null)
    }

    /** The windows of the top activity: its own and those of its visible dialog fragments. */
    fun roots(): List<View> {
        val a = activity ?: return emptyList()
        val dialogs = (a as? FragmentActivity)?.supportFragmentManager?.let { allFragments(it.fragments) }
            ?.filterIsInstance<DialogFragment>()?.mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
            ?: emptyList()
        return listOf(a.window.decorView) + dialogs
    }

    private fun allFragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + if (it.isAdded) allFragments(it.childFragmentManager.fragments) else emptyList() }

    /** The innermost visible fragment. */
    fun topFragment(): Fragment? {
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        var top: Fragment? = null
        var list = fm.fragments
        while (true) {
            val f = list.lastOrNull { it.isVisible } ?: break
            top = f
            list = f.childFragmentManager.fragments
        }
        return top
    }

    /** The texts a person sees now, in screen order. */
    fun texts(): List<String> = roots().flatMap { collect(it) }

    private fun collect(v: View): List<String> {
        // A view that is invisible or faded out (alpha 0, its own or a parent's) shows nothing.
        if (v.visibility != View.VISIBLE || v.alpha == 0f) return emptyList()
        val own = (v as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: emptyList()
        return own + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { collect(g.getChildAt(it)) } } ?: emptyList())
    }

    fun focused(): View? = roots().asReversed().firstNotNullOfOrNull { it.findFocus() }

    fun describe(): String {
        val f = focused()
        val id = f?.takeIf { it.id != View.NO_ID }?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() }
        val focusText = (f as? TextView)?.text ?: f?.let { collect(it).joinToString(" / ") }
        return buildString {
            appendLine("activity: ${activity?.javaClass?.name}")
            appendLine("fragment: ${topFragment()?.javaClass?.name}")
            appendLine("focused:  ${f?.javaClass?.simpleName}${id?.let { " #$it" } ?: ""}${focusText?.let { " \"$it\"" } ?: ""}")
            appendLine("texts:")
            texts().forEach { appendLine("  $it") }
        }
    }

    /** Saves what the top window shows as a PNG. */
    fun screenshot(file: File) {
        val root = roots().lastOrNull() ?: return
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        draw(root, bitmap)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }

    fun close() {
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        stack.clear()
        // The next test is a new app process: a pool thread this one left waiting (e.g. the account service's latch)
        // must not take the next one's work.
        Schedulers.shutdown()
        Schedulers.start()
    }
}
