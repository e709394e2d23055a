/*
 * Tests the prayer-request screen. Requests are served from database.json under peticiones and
 * listed in tv_pray_motive as "name: motive" pairs, each followed by a blank line. The add helper
 * fills the add dialog and presses a button, and requests() reads back what StandIn.database
 * holds, so each test checks both the text shown and what was written.
 */
package com.bravilia.cumbresiasd.prays

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bravilia.cumbresiasd.MainActivity
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.ScreenChecks
import com.bravilia.cumbresiasd.TestSupport
import com.google.firebase.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PraysTest {

    /**
     * Keys -M1 then -M2 give the listed order Ana, then Luis.
     */
    private val stored = """{"peticiones":{"-M1":{"name":"Ana","motive":"Salud"},"-M2":{"name":"Luis","motive":"Trabajo"}}}"""

    private fun requests() = StandIn.database.asJsonObject.getAsJsonObject("peticiones")

    private fun MainActivity.list() = findViewById<TextView>(R.id.tv_pray_motive).text.toString()

    /** Opens the add dialog, types [name] and [motive], presses [button] and returns the dialog. */
    private fun MainActivity.add(name: String, motive: String, button: Int = AlertDialog.BUTTON_POSITIVE): AlertDialog {
        findViewById<View>(R.id.fab_pray_add).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.et_dialog_pray_person_name).setText(name)
        dialog.findViewById<EditText>(R.id.et_dialog_pray_motive).setText(motive)
        // The counter shows the motive's length as typed, before any trimming.
        assertEquals("${motive.length}", dialog.findViewById<TextView>(R.id.tv_dialog_pray_number).text)
        dialog.getButton(button).performClick()
        // Short pause so the write and the list update have finished before the caller checks
        // them.
        TestSupport.waitFor(300)
        return dialog
    }

    @Test
    fun addedRequestIsListedAfterStoredOnes() {
        TestSupport.serve("database.json" to stored)
        val activity = TestSupport.startApp(R.id.nav_prays)
        val verse = activity.findViewById<TextView>(R.id.tv_pray_verse).text.toString()
        assertTrue(activity.resources.getStringArray(R.array.versiculos_orando).contains(verse))
        assertEquals("Ana: Salud\n\nLuis: Trabajo\n\n", activity.list())

        activity.add("Eva", "Paz")
        assertEquals("Ana: Salud\n\nLuis: Trabajo\n\nEva: Paz\n\n", activity.list())
        // The new entry comes last under peticiones and carries a non-empty date besides its name
        // and motive.
        val added = requests().entrySet().last().value.asJsonObject
        assertTrue(added.get("date").asString.isNotEmpty())

        // Leaving for news drops every listener whose key starts with database/.
        TestSupport.open(activity, R.id.nav_news)
        assertTrue(StandIn.listeners.none { it.key.startsWith("database/") })
    }

    @Test
    fun dialogRules() {
        TestSupport.serve("database.json" to "{}")
        val activity = TestSupport.startApp(R.id.nav_prays)

        // A blank name gives the name_pray toast, an 81-character motive after trimming gives
        // long_motive_pray, and cancel closes the dialog. None of the three adds a request.
        activity.add("", "Salud")
        assertEquals(activity.getString(R.string.name_pray), ShadowToast.getTextOfLatestToast())
        activity.add("Ana", " " + "x".repeat(81))
        assertEquals(activity.getString(R.string.long_motive_pray), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.add("Ana", "Salud", AlertDialog.BUTTON_NEGATIVE).isShowing)
        assertEquals("", activity.list())

        // Input is trimmed: a blank motive becomes the personal_pray text, and a motive of 80
        // characters after trimming is still accepted.
        activity.add(" Ana ", "   ")
        activity.add("Luis", " " + "y".repeat(80) + " ")
        val personal = activity.getString(R.string.personal_pray)
        assertEquals("Ana: $personal\n\nLuis: ${"y".repeat(80)}\n\n", activity.list())
        assertEquals(2, requests().size())
    }

    @Test
    fun offlineShowsSnackbarAndNoList() {
        TestSupport.serve("database.json" to stored)
        val context = RuntimeEnvironment.getApplication()
        ScreenChecks.goOffline()
        val activity = TestSupport.startApp(R.id.nav_prays)
        // Offline, the no_internet text appears under the nav host and the list stays empty.
        assertTrue(TestSupport.shownTexts(activity.findViewById(R.id.nav_host_container)).contains(context.getString(R.string.no_internet)))
        assertEquals("", activity.list())
    }
}
