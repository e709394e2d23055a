package com.bravilia.cumbresiasd

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.StandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.http.StubServer
import java.io.File

/**
 * Starts the app as its users would, under Robolectric (its host here): the launcher activity,
 * with the stand-ins serving the data folder that `cumbres.data` names; opens the drawer entry
 * titled `cumbres.open` when one is given, then taps the views showing the `|`-separated texts of
 * `cumbres.tap`; then prints the visible texts of the screen in order and writes a PNG of it to
 * `cumbres.png` (default target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val data = System.getProperty("cumbres.data")?.let { File(it) }
        data?.let { StubServer.start(it) }
        StandIn.reset(data)
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        System.getProperty("cumbres.open")?.takeIf { it.isNotEmpty() }?.let { title ->
            val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
            val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == title }
                ?: error("No drawer entry titled '$title'")
            menu.performIdentifierAction(item.itemId, 0)
            settle()
            activity = follow(activity)
        }
        // Then taps, in order, the views showing each '|'-separated text (or content description).
        System.getProperty("cumbres.tap")?.split('|')?.filter { it.isNotEmpty() }?.forEach { text ->
            val view = find(activity.window.decorView, text) ?: error("No view showing '$text'")
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
            settle()
            activity = follow(activity)
        }
        println("== ${activity.javaClass.simpleName}: ${activity.title}")
        printTexts(activity.window.decorView)
        ShadowToast.getTextOfLatestToast()?.let { println("[toast] $it") }
        writePng(activity.window.decorView)
    }

    /** The activity [from] started, built and shown; other started intents (a chooser) are printed. */
    private fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: return from
        val component = intent.component ?: return from.also {
            val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
            println("[started] ${intent.action}: ${inner.getStringExtra(Intent.EXTRA_TEXT)}")
        }
        val started = Class.forName(component.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(started, intent).setup().get().also { settle() }
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        (view as? TextView)?.text?.toString()?.trim() == text || view.contentDescription == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Lets the stand-ins' posted results and the HTTP answers arrive, as they would on a device. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text.toString().trim())
        if (view is WebView) println("[web page] ${shadowOf(view).lastLoadedUrl}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    private fun writePng(root: View) {
        val file = File(System.getProperty("cumbres.png", "target/screen.png"))
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== PNG: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("== no PNG: $e")
        }
    }
}
