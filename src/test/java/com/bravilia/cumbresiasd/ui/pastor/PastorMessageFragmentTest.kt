/*
 * Tests the pastor message screen, served a pasto-section collection whose first document, a, is
 * displayed; open waits until its title is filled. Only the non-empty text fields show, and the
 * message HTML is shown as plain text. A YouTube link is reduced to its video id and cued in the
 * player unless a cover image URL is set.
 */
package com.bravilia.cumbresiasd.ui.pastor

import android.app.ProgressDialog
import android.view.View
import android.widget.TextView
import com.bravilia.cumbresiasd.MainActivity
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.TestSupport
import com.bravilia.cumbresiasd.ScreenChecks.glideModel
import com.bravilia.cumbresiasd.ScreenChecks.goOffline
import com.bravilia.cumbresiasd.ScreenChecks.noInternetShown
import com.bravilia.cumbresiasd.ScreenChecks.playerJs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PastorMessageFragmentTest {

    private fun open(doc: String): MainActivity {
        // Document b only shows that a second document is ignored.
        TestSupport.serve("firestore/pasto-section.json" to """{"a":$doc,"b":{"title":"Otro"}}""")
        return TestSupport.startApp(R.id.nav_pastor).also { a ->
            TestSupport.waitFor { a.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        }
    }

    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsTheMessageAndCuesTheVideo() {
        // From a watch URL only the v value is used. The t=5s is dropped, so cueing starts at 0.0.
        val a = open("""{"title":"T","subtitle":"S","message":"Hola <b>mundo</b>","imgUrl":"","youtubeUrl":"https://www.youtube.com/watch?v=vid1&t=5s"}""")
        assertEquals(listOf("T", "S", "Hola mundo"), TestSupport.shownTexts(a.findViewById(R.id.nav_host_container)))
        assertTrue(a.shown(R.id.youtube_player_view))
        assertEquals("javascript:cueVideo('vid1', 0.0)", playerJs(a))
    }

    @Test
    fun shortLinkCoverAndOffline() {
        // A youtu.be link gives its path as the id without the si query. With no subtitle or
        // message, only the title shows.
        var a = open("""{"title":"T","imgUrl":"","youtubeUrl":"https://youtu.be/vid2?si=Ab1"}""")
        assertEquals(listOf("T"), TestSupport.shownTexts(a.findViewById(R.id.nav_host_container)))
        assertEquals("javascript:cueVideo('vid2', 0.0)", playerJs(a))

        // With imgUrl set, the cover is loaded through Glide and the player is hidden.
        a = open("""{"title":"T","imgUrl":"http://img.example/c.jpg","youtubeUrl":"https://youtu.be/vid3"}""")
        assertTrue(a.shown(R.id.iv_cover) && !a.shown(R.id.youtube_player_view))
        assertEquals("http://img.example/c.jpg", glideModel(a.findViewById(R.id.iv_cover)))

        goOffline()
        assertTrue(noInternetShown(TestSupport.startApp(R.id.nav_pastor)))
    }

    @Test
    fun progressDialogCancelledWithBackShowsOnTheNextScreen() {
        TestSupport.serve()
        val a = TestSupport.startApp()
        // Opened at once, so the message can't arrive before its progress dialog is cancelled.
        TestSupport.open(a, R.id.nav_pastor)
        // Back cancels the pending progress dialog. The next screen must then show a new progress
        // dialog rather than the cancelled one.
        val cancelled = ShadowDialog.getLatestDialog()
        assertTrue(cancelled is ProgressDialog && cancelled.isShowing)
        cancelled.onBackPressed()
        TestSupport.waitFor(300)

        TestSupport.open(a, R.id.nav_prays)
        TestSupport.waitFor(300)
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog && ShadowDialog.getLatestDialog() !== cancelled)
    }
}
