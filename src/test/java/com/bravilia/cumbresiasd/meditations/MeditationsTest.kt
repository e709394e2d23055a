/*
 * Drives the meditation screens under Robolectric: MeditationActivity is opened for category 11
 * with posts served as a wordpress posts file, and the tests check what the list, the Room rows
 * and the last_fetch_11 preference hold after a fetch. The rows, error and detail helpers poll the
 * activity's views with waitFor, because loading finishes later than setup. The refresh helper
 * calls the pull-to-refresh listener directly. Other tests follow the option list into the
 * activity, open the detail fragment and its share chooser, and walk back out with the back key.
 */
package com.bravilia.cumbresiasd.meditations

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.ScreenChecks
import com.bravilia.cumbresiasd.TestSupport
import com.bravilia.cumbresiasd.TestSupport.shownTexts
import com.bravilia.cumbresiasd.TestSupport.waitFor
import com.bravilia.cumbresiasd.base.CumbresApp
import com.bravilia.cumbresiasd.meditations.info.MeditationActivity
import com.bravilia.cumbresiasd.meditations.list.OptionListActivity
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity
import com.bravilia.cumbresiasd.util.AppConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MeditationsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConstants.PREFERENCE_APP_ID, Context.MODE_PRIVATE)
    /**
     * Two posts are in category 11 and one is in category 12, so a category-11 screen lists two
     * rows. The first body opens with a script-like call and both titles or bodies carry an &amp;
     * entity, so the screens' stripping and decoding can be checked.
     */
    private val posts = """[
        {"categories": [11], "title": {"rendered": "Fe"},
         "content": {"rendered": "( function() { x(); }());<p>Cuerpo &amp; A</p>"}},
        {"categories": [11], "title": {"rendered": "Paz &amp; gozo"}, "content": {"rendered": "<p>B</p>"}},
        {"categories": [12], "title": {"rendered": "Otra"}, "content": {"rendered": "<p>C</p>"}}]"""

    /**
     * Formats today minus back days with the pattern in Locale.US. For example, back = 1 with
     * dd/MM/yyyy gives yesterday in the form the app stores, while MM/dd/yyyy gives the form shown
     * in the list.
     */
    private fun day(format: String, back: Int) = SimpleDateFormat(format, Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -back) }.time)

    /**
     * Sets the extras that the option list sends: key_menu_intent_type "11" picks the category
     * whose posts are listed, and key_drawable_intent_type carries a drawable id.
     */
    private fun open(): MeditationActivity = Robolectric.buildActivity(
        MeditationActivity::class.java,
        Intent(app, MeditationActivity::class.java)
            .putExtra("key_menu_intent_type", "11").putExtra("key_drawable_intent_type", R.drawable.juniors)
    ).setup().get()

    /**
     * Fails the test unless the list is shown with exactly n children within waitFor's default
     * time, then returns it for further checks.
     */
    private fun MeditationActivity.rows(n: Int): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.rv_youth_meditations)
        assertTrue(waitFor { list.isShown && list.childCount == n })
        return list
    }

    /**
     * True only when the maintenance image and the message view are both shown and the message is
     * the meditation server error, not another text.
     */
    private fun MeditationActivity.error(): Boolean = findViewById<View>(R.id.iv_maintenance).isShown &&
        findViewById<TextView>(R.id.tv_daily_devotional_no_internet).let {
            it.isShown && it.text.toString() == app.getString(R.string.error_meditation_server)
        }

    /**
     * Null while no detail fragment is attached.
     */
    private fun MeditationActivity.detail(): MeditationsDetailFragment? =
        supportFragmentManager.fragments.filterIsInstance<MeditationsDetailFragment>().firstOrNull()

    @Test
    fun devotionalsListFourCategoriesAndTapOpensMeditations() {
        // Opening nav_devotionals starts OptionListActivity rather than showing a fragment, so the
        // started intent is taken from the main activity and used to build that activity.
        val main = TestSupport.startApp(R.id.nav_devotionals)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OptionListActivity::class.java.name, intent.component!!.className)
        val options = Robolectric.buildActivity(OptionListActivity::class.java, intent).setup().get()
        val list = options.findViewById<RecyclerView>(R.id.rv_daily_devotional_list)
        assertTrue(waitFor { list.childCount == 4 })
        assertEquals(app.resources.getStringArray(R.array.devotional_list).toList(), shownTexts(list))

        // Row position picks both extras: the second row (index 1) opens category 12 with the
        // matu_ninos drawable.
        list.getChildAt(1).findViewById<View>(R.id.ln_daily_item_container).performClick()
        val started = shadowOf(options).nextStartedActivity
        assertEquals(MeditationActivity::class.java.name, started.component!!.className)
        assertEquals("12", started.getStringExtra("key_menu_intent_type"))
        assertEquals(R.drawable.matu_ninos, started.getIntExtra("key_drawable_intent_type", 0))

        // Offline, tapping a row starts no activity.
        ScreenChecks.goOffline()
        list.getChildAt(0).findViewById<View>(R.id.ln_daily_item_container).performClick()
        assertNull(shadowOf(options).nextStartedActivity)
    }

    @Test
    fun categoryPostsAreFetchedStoredAndListedWithDates() {
        TestSupport.serve("wordpress/posts.json" to posts)
        val list = open().rows(2)
        // The list shows the first post with today's date and the second with yesterday's, and the
        // category-12 post is left out.
        assertEquals(listOf("Fe", day("MM/dd/yyyy", 0), "Paz & gozo", day("MM/dd/yyyy", 1)), shownTexts(list))
        // A successful fetch records today in last_fetch_11 and stores the posts in Room under id
        // 11, dated today. The titles are stored as served, with the &amp; still encoded; only the
        // list decodes it.
        assertEquals(day("dd/MM/yyyy", 0), prefs.getString("last_fetch_11", ""))
        val stored = runBlocking { CumbresApp.database.getMeditationDAO().getMeditationsById("11") }!!
        assertEquals(day("dd/MM/yyyy", 0), stored.date)
        assertEquals(listOf("Fe", "Paz &amp; gozo"), stored.meditations!!.map { it.title!!.rendered })
    }

    @Test
    fun sameDayReadsRoomWithoutRequestNextDayFetches() {
        TestSupport.serve() // no posts: a request ends in the server error
        // A collection stored with today's date, together with last_fetch_11 set to today, makes
        // the activity read Room. Since no posts are served, any request would end in the error,
        // and the 500 ms wait checks that it never appears.
        val saved = MeditationEntity(title = MeditationEntity.Rendered("Guardada"))
        runBlocking {
            CumbresApp.database.getMeditationDAO()
                .insertMeditations(MeditationCollectionEntity("11", day("dd/MM/yyyy", 0), listOf(saved)))
        }
        prefs.edit().putString("last_fetch_11", day("dd/MM/yyyy", 0)).commit()
        val today = open()
        assertEquals("Guardada", shownTexts(today.rows(1))[0])
        assertTrue(!waitFor(500) { today.error() })

        // With last_fetch_11 set to yesterday, the activity requests again, and the empty server
        // gives the error.
        prefs.edit().putString("last_fetch_11", day("dd/MM/yyyy", 1)).commit()
        val next = open()
        assertTrue(waitFor { next.error() })
    }

    /** Pulls to refresh. */
    private fun MeditationActivity.refresh() {
        // The OnRefreshListener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, so no swipe gesture is needed. This depends on that
        // field name inside the library.
        val refresh = findViewById<SwipeRefreshLayout>(R.id.sr_daily_devotional_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun sameDayWithNothingStoredRefreshedOfflineClosesTheProgressDialog() {
        TestSupport.serve()
        // Nothing is stored in Room but today's fetch is recorded, so the first open ends in the
        // error.
        prefs.edit().putString("last_fetch_11", day("dd/MM/yyyy", 0)).commit()
        val activity = open()
        assertTrue(waitFor { activity.error() })
        // The earlier dialog is kept so that the wait below only passes for a newer dialog, the
        // one the refresh shows, once it has been closed.
        val before = ShadowDialog.getLatestDialog()
        ScreenChecks.goOffline()
        activity.refresh()
        assertTrue(waitFor(1000) { ShadowDialog.getLatestDialog().let { it !== before && !it.isShowing } })
    }

    @Test
    fun serverErrorShowsMaintenanceAndPullToRefreshRecovers() {
        val dir = TestSupport.serve()
        val activity = open()
        assertTrue(waitFor { activity.error() })

        // Posts written into the served directory after the failure let the refresh succeed
        // without restarting the activity, and both error views then hide.
        File(dir, "wordpress/posts.json").apply { parentFile!!.mkdirs() }.writeText(posts)
        activity.refresh()
        activity.rows(2)
        assertTrue(!activity.findViewById<View>(R.id.iv_maintenance).isShown)
        assertTrue(!activity.findViewById<View>(R.id.tv_daily_devotional_no_internet).isShown)
    }

    @Test
    fun detailShowsTitleAndBodyWithoutScriptAndShares() {
        TestSupport.serve("wordpress/posts.json" to posts)
        val activity = open()
        // The detail's two texts are the title, then the body. The body has lost the script-like
        // call and the &amp; entity.
        activity.rows(2).getChildAt(0).performClick()
        assertTrue(waitFor { activity.detail()?.view != null })
        val view = activity.detail()!!.requireView()
        val (title, body) = shownTexts(view)
        assertEquals(listOf("Fe", "Cuerpo & A"), listOf(title, body.trim()))

        // The chooser wraps a send intent whose text is lesson_young_adult_share_msg, filled with
        // the title between asterisks plus two newlines, then the body as shown (untrimmed).
        view.findViewById<View>(R.id.fab_share_meditation).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(
            app.getString(R.string.lesson_young_adult_share_msg, "*Fe*\n\n", body),
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun backReturnsToListAndBodyWithoutScriptStaysWhole() {
        TestSupport.serve("wordpress/posts.json" to posts)
        val activity = open()
        val list = activity.rows(2)
        list.getChildAt(1).performClick()
        assertTrue(waitFor { activity.detail()?.view != null })
        // A body with no script-like call is shown whole.
        assertEquals("B", shownTexts(activity.detail()!!.requireView())[1].trim())

        // The first back removes the detail fragment and leaves the list showing; only the second
        // back finishes the activity.
        activity.onBackPressed()
        assertTrue(waitFor { activity.detail() == null })
        assertTrue(list.isShown && !activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
