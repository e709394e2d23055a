/*
 * Tests the news list on the screen that TestSupport.startApp() shows with no destination. News
 * come from a stored home.json object or, when none is stored, from a Drive file, and each item
 * shows its name, place and start date. The helpers read the list's texts, wait for the no-news
 * view to replace the list, and wait for the progress dialog to close.
 */
package com.bravilia.cumbresiasd.ui.news

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bravilia.cumbresiasd.MainActivity
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.ScreenChecks
import com.bravilia.cumbresiasd.TestSupport
import com.bravilia.cumbresiasd.base.ScreenState
import com.google.firebase.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private fun MainActivity.rows() = TestSupport.shownTexts(findViewById(R.id.rv_news))

    private fun MainActivity.showsNoNews() = TestSupport.waitFor {
        findViewById<View>(R.id.tv_news_no_found).isShown && !findViewById<View>(R.id.rv_news).isShown
    }

    private fun dialogHidden() = TestSupport.waitFor(1000) { !ShadowDialog.getLatestDialog().isShowing }

    @Test
    fun listsTheNewsOfTheStoredHomeFile() {
        TestSupport.serve("storage/home.json" to """{"noticias":[
            {"nombre":"A","lugar":"P1","fechaIni":"01/01/2021","imgpromo":"http://img.example/a.jpg"},
            {"nombre":"B","lugar":"P2","fechaIni":"02/01/2021"}]}""")
        val a = TestSupport.startApp()
        // Two items with three texts each give six rows. Only the first has an imgpromo, and that
        // URL reaches the Glide request for its cover.
        assertTrue(TestSupport.waitFor { a.rows().size == 6 })
        assertEquals(listOf("A", "P1", "01/01/2021", "B", "P2", "02/01/2021"), a.rows())
        val cover = a.findViewById<RecyclerView>(R.id.rv_news).getChildAt(0).findViewById<View>(R.id.imgEvento)
        assertEquals("http://img.example/a.jpg", ScreenChecks.glideModel(cover))
    }

    @Test
    fun emptyMissingFailingAndServerErrorBranches() {
        TestSupport.serve("storage/home.json" to """{"noticias":[]}""")
        assertTrue(TestSupport.startApp().showsNoNews())

        // No home.json stored: the news come from the Drive download.
        TestSupport.serve("drive/noticias-2020.json" to """{"noticias":[{"nombre":"D"}]}""")
        val drive = TestSupport.startApp()
        assertTrue(TestSupport.waitFor { drive.rows().firstOrNull() == "D" })

        // The object's token resolves but its download fails (404).
        TestSupport.serve("storage/home.json" to "{}")
        StandIn.use { storage.clear() }
        // The failed download ends like an empty list, and the progress dialog still closes.
        assertTrue(TestSupport.startApp().showsNoNews() && dialogHidden())

        // A broken answer on the old path is a server error.
        TestSupport.serve("drive/noticias-2020.json" to "<html>error</html>")
        // The fragment in the nav host is used as the ViewModelProvider owner to read
        // HomeViewModel's state.
        val fragment = TestSupport.startApp().supportFragmentManager.findFragmentById(R.id.nav_host_container)!!
        val state = ViewModelProvider(fragment)[HomeViewModel::class.java].state
        assertTrue(TestSupport.waitFor { state.value == ScreenState.ErrorServer } && dialogHidden())
    }
}
