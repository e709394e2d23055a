package com.bravilia.cumbresiasd

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.bravilia.cumbresiasd.util.UiMessagesUtil
import com.google.firebase.StandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.http.StubServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Shared by the tests: a data folder for the stand-ins, the app's start, and waiting for results. */
object TestSupport {

    /** Writes [files] (path in the data folder to its text) and serves that folder through the stand-ins. */
    fun serve(vararg files: Pair<String, String>): File {
        val dir = Files.createTempDirectory("cumbres").toFile()
        files.forEach { (path, text) -> File(dir, path).apply { parentFile!!.mkdirs() }.writeText(text) }
        StubServer.stop()
        StubServer.start(dir)
        StandIn.reset(dir)
        // The progress dialog is held in a static across tests; forget any left by another test.
        UiMessagesUtil::class.java.getDeclaredField("dialog").apply { isAccessible = true }.set(UiMessagesUtil, null)
        return dir
    }

    /** Starts the launcher activity and, when [entry] is given, opens that drawer entry. */
    fun startApp(entry: Int? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        entry?.let { open(activity, it) }
        waitFor(300)
        return activity
    }

    /** Opens drawer [entry] at once, before anything the current screen waits for arrives. */
    fun open(activity: MainActivity, entry: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(entry, 0)
        activity.supportFragmentManager.executePendingTransactions()
    }

    /**
     * Runs the main looper until [done] holds or [timeoutMs] passes; HTTP answers come from other
     * threads. The looper's clock moves on with real time, so animations and delayed work (a
     * snackbar taking the place of another) run as on a device.
     */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(20))
        }
    }

    /** The texts shown under [view], in order. */
    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
