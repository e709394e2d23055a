/*
 * Tests the attendance registration screen against a served registrationSetup document and stored
 * Registros_asistencia documents, each holding an amountPeople count. The register helper fills
 * name, email, phone and the people picker, taps register, runs an optional step just after the
 * click, then waits briefly. After that, docs() shows what was written and shows polls the whole
 * window for a snackbar text. Tests cover a successful registration, form and capacity checks,
 * setup branches with links, leaving during the write, and offline.
 */
package com.bravilia.cumbresiasd.registration

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bravilia.cumbresiasd.MainActivity
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.ScreenChecks
import com.bravilia.cumbresiasd.TestSupport
import com.bravilia.cumbresiasd.base.extension.isEmailValid
import com.bravilia.cumbresiasd.base.extension.isPhoneValid
import com.bravilia.cumbresiasd.util.AppConstants
import com.google.firebase.StandIn
import com.jem.rubberpicker.RubberSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    /**
     * Setup with registration active and users enabled, message M and date D.
     */
    private val setup = "firestore/registrationSetup.json" to """{"s":{"active":true,"users":true,"message":"M","date":"D"}}"""

    /**
     * Builds documents r0, r1, … with the given counts; for example, stored(4, 2) gives
     * {"r0":{"amountPeople":4},"r1":{"amountPeople":2}}.
     */
    private fun stored(vararg people: Int) = "firestore/Registros_asistencia.json" to
        people.withIndex().joinToString(",", "{", "}") { (i, n) -> "\"r$i\":{\"amountPeople\":$n}" }

    private fun docs() = StandIn.collections["Registros_asistencia"]!!

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Waits for [text] to show: a snackbar takes the place of the one before it only once that one is gone. */
    private fun MainActivity.shows(text: String) = TestSupport.waitFor(2000) { text in TestSupport.shownTexts(window.decorView) }

    /**
     * afterClick runs before the 300 ms wait, so a test can act while the write started by the
     * click is still pending.
     */
    private fun MainActivity.register(name: String, email: String, phone: String, people: Int, afterClick: () -> Unit = {}) {
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_email).setText(email)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<RubberSeekBar>(R.id.rubber_range_picker).currentValue = people
        findViewById<View>(R.id.btn_register).performClick()
        afterClick()
        TestSupport.waitFor(300)
    }

    @Test
    fun registrationIsAddedAndPlacesLeftUpdated() {
        TestSupport.serve(setup, stored(4, 2))
        val activity = TestSupport.startApp(R.id.nav_registration)
        // Stored counts 4 and 2 leave 44 places, so capacity is 50 (48 stored later leaves 2).
        // Snackbars with Confía and a "1 / 15" counter follow.
        assertEquals("44 persona(s)", activity.text(R.id.available_space))
        assertTrue(activity.shows("Confía") && activity.shows("1 / 15"))

        activity.register("Eva", "eva@correo.mx", "8112345678", 3)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The new document is the only key other than r0 and r1. The confirmation message ends
        // with that id, and the document holds the form values as strings plus a non-empty date.
        val id = docs().keys.single { it !in setOf("r0", "r1") }
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.endsWith(id))
        val doc = docs()[id]!!
        assertEquals("Eva eva@correo.mx 8112345678 3", listOf("name", "email", "phone", "amountPeople").joinToString(" ") { doc.get(it).asString })
        assertTrue(doc.get("date").asString.isNotEmpty())

        // Confirming shows a custom toast containing imageView2 and lowers the places by the 3
        // registered (44 → 41). It also clears the form, resets the picker to 1, and saves the id,
        // the name and a registration_counter of 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getLatestToast().view!!.findViewById<View>(R.id.imageView2) != null)
        assertEquals("41 persona(s)", activity.text(R.id.available_space))
        assertEquals("", activity.text(R.id.et_name) + activity.text(R.id.et_email) + activity.text(R.id.et_phone))
        assertEquals(1, activity.findViewById<RubberSeekBar>(R.id.rubber_range_picker).currentValue)
        assertEquals("1 persona(s)", activity.text(R.id.slider_people_counter))
        val prefs = activity.getSharedPreferences(AppConstants.PREFERENCE_APP_ID, Context.MODE_PRIVATE)
        assertEquals(id, prefs.getString("user_id_firestore", null))
        assertEquals("Eva", prefs.getString("user_name_firestore", null))
        assertEquals(1, prefs.getInt("registration_counter", 0))
    }

    @Test
    fun formChecksCapacityAndButtonState() {
        assertTrue("a.b-c@x.co.MX".isEmailValid() && "5551234".isPhoneValid() && "8112345678901".isPhoneValid())
        assertFalse("a@b".isEmailValid() || "a@b.c".isEmailValid() || "a b@c.mx".isEmailValid())
        assertFalse("555123".isPhoneValid() || "81123456789012".isPhoneValid() || "555abc1".isPhoneValid())

        TestSupport.serve(setup, stored(48))
        val activity = TestSupport.startApp(R.id.nav_registration)
        val button = activity.findViewById<Button>(R.id.btn_register)
        val mandatory = activity.getString(R.string.all_fields_mandatory)
        // A blank name, an incomplete email or a dashed phone each give all_fields_mandatory.
        for ((name, email, phone) in listOf(Triple("", "eva@correo.mx", "8112345678"), Triple("Eva", "eva@", "8112345678"), Triple("Eva", "eva@correo.mx", "811-234-5678"))) {
            activity.register(name, email, phone, 1)
            assertTrue(activity.shows(mandatory))
        }
        // Asking for 3 of the 2 places left is refused with a message naming both numbers. It
        // writes nothing and leaves the button enabled in colorPrimary.
        activity.register("Eva", "eva@correo.mx", "8112345678", 3)
        assertTrue(activity.shows("Solo quedan 2 lugares y pediste 3"))
        assertEquals(1, docs().size)
        assertEquals(activity.getColor(R.color.colorPrimary), button.backgroundTintList!!.defaultColor)
        assertTrue(button.isEnabled)

        // Taking the last 2 places brings the count to 0 and makes the button grey, in both tint
        // and background, and disabled.
        activity.register("Eva", "eva@correo.mx", "8112345678", 2)
        assertEquals("0 persona(s)", activity.text(R.id.available_space))
        val grey = activity.getColor(R.color.grey_400)
        assertEquals(grey, button.backgroundTintList!!.defaultColor)
        assertEquals(grey, (button.background as GradientDrawable).color!!.defaultColor)
        assertFalse(button.isEnabled)
    }

    @Test
    fun setupBranches() {
        // Documents a and b are active and supply the user and participant messages and links.
        // Document c is not active, so its message X never shows, yet the shown date D comes from
        // c, the only document with a date.
        TestSupport.serve(stored(1), "firestore/registrationSetup.json" to """{
            "a":{"active":true,"users":true,"message":"U","link":"https://u.mx"},
            "b":{"active":true,"participantsSet":true,"message":"P","link":"https://p.mx"},
            "c":{"users":true,"participantsSet":true,"message":"X","date":"D","activeBanner":false}}""")
        val activity = TestSupport.startApp(R.id.nav_registration)
        assertEquals("Fecha: D", activity.text(R.id.tv_registration_date))
        assertTrue(activity.shows("U") && activity.shows("P") && !activity.shows("X"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.slider).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.custom_indicator).visibility)
        // With links set, each button opens its link with ACTION_VIEW instead of writing, so only
        // the one stored document remains.
        for ((button, link) in listOf(R.id.btn_register to "https://u.mx", R.id.btn_participant_register to "https://p.mx")) {
            activity.findViewById<View>(button).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to link, intent.action to intent.dataString)
        }
        assertEquals(1, docs().size)
    }

    @Test
    fun leavingBeforeTheWriteEndsKeepsItAndStopsListening() {
        TestSupport.serve(setup, stored(1))
        val activity = TestSupport.startApp(R.id.nav_registration)
        // Switching to news right after the click still lets the write finish (two documents), and
        // the Registros_asistencia listener is gone.
        activity.register("Eva", "eva@correo.mx", "8112345678", 2) { TestSupport.open(activity, R.id.nav_news) }
        assertEquals(2, docs().size)
        assertTrue(StandIn.listeners.none { it.key == "firestore/Registros_asistencia" })
    }

    @Test
    fun offlineShowsNoInternet() {
        TestSupport.serve(setup, stored(1))
        val app = RuntimeEnvironment.getApplication()
        ScreenChecks.goOffline()
        val activity = TestSupport.startApp(R.id.nav_registration)
        // Offline, the no_internet toast appears and the registration container is hidden.
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.user_registration_container).visibility)
    }
}
