package cz.garrolix.androidtv.host

import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.system.exitProcess

/**
 * The README's start command: starts the stand-in server, launches the app's launcher activity under Robolectric
 * as an Android TV would, then runs the steps given (remote keys such as DPAD_DOWN, ENTER, BACK, MENU, 0-9, or
 * `text:...` for typed text), printing the screen as text and saving a PNG after each.
 *
 *   steps: the program's arguments (each may hold several, comma-separated), or `@file` with one step a line; the
 *   steps `broken:ID` / `mended:ID` / `web:PAGE` are stand-in server hooks and `wait:SECONDS` waits without a key
 *   (see hookOrStep);
 *   screenshots go to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {

    @Test
    fun run() {
        val steps = System.getProperty("start.steps").orEmpty().split('\u0000').filter { it.isNotBlank() }
        val out = File(System.getProperty("start.screens", "target/screens"))
        val server = StubServer.start()
        // A TV has no touch screen: its windows are not in touch mode, so D-pad focus works from the first key.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val host = Host(server)
        try {
            host.launch()
            show(host, 0, "start", out)
            steps.forEachIndexed { i, step ->
                hookOrStep(server, host, step)
                // A screen between two others (e.g. while a login finishes) shows nothing yet: let the app go on
                // (a wait only looks: e.g. the player's controls may have hidden).
                if (step.substringBefore(':') != "wait") runCatching { host.until(20000) { texts().isNotEmpty() } }
                show(host, i + 1, step, out)
            }
        } finally {
            host.close()
            server.stop()
        }
    }

    /**
     * Stand-in server hooks as steps: `broken:ID` makes the stream of a channel (or event) fail, `mended:ID` serves it
     * again, `web:PAGE` opens a web page; `wait:SECONDS` (or `wait`, a second) lets the time pass without a key.
     */
    private fun hookOrStep(server: StubServer, host: Host, step: String) = when (step.substringBefore(':')) {
        "broken" -> server.withState { it.brokenStreams += step.substringAfter(':') }
        "mended" -> server.withState { it.brokenStreams -= step.substringAfter(':') }
        "web" -> webPage(server, host, step.substringAfter(':'))
        "wait" -> host.pause(1000 * step.substringAfter(':', "1").toLong())
        else -> host.step(step)
    }

    /** Opens the stand-in's web page [page] (`pair?pin=CODE&login=...`) as a person on a phone would; CODE is the pairing code on screen. */
    private fun webPage(server: StubServer, host: Host, page: String) {
        val code = host.texts().firstOrNull { Regex("\\d{3} \\d{3}").matches(it) }.orEmpty().replace(" ", "")
        val c = URL(server.url + "web/" + page.replace("CODE", code)).openConnection() as HttpURLConnection
        print("web page: " + (if (c.responseCode < 400) c.inputStream else c.errorStream).reader().readText())
    }

    private fun show(host: Host, n: Int, step: String, out: File) {
        val png = File(out, "step-%02d.png".format(n))
        host.screenshot(png)
        println("=== step $n: $step  (screenshot $png)")
        print(host.describe())
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val steps = args.flatMap { if (it.startsWith("@")) File(it.substring(1)).readLines() else it.split(',') }
            System.setProperty("start.steps", steps.joinToString("\u0000"))
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
