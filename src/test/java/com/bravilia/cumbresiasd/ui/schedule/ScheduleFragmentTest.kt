/*
 * Tests the schedule screen. Its WebView loads the first schedule-pdf document's url appended to
 * URL_BASE_PDF_SKETCH, with JavaScript on, and a page error raises a toast. With no document
 * nothing is loaded, and offline the no-internet view shows.
 */
package com.bravilia.cumbresiasd.ui.schedule

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.TestSupport
import com.bravilia.cumbresiasd.ui.news.HomeFragment
import com.bravilia.cumbresiasd.ScreenChecks.goOffline
import com.bravilia.cumbresiasd.ScreenChecks.noInternetShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {

    /** Opens the schedule with [docs] stored and waits until the progress dialog it shows is closed. */
    private fun open(docs: String): WebView {
        TestSupport.serve("firestore/schedule-pdf.json" to docs)
        val a = TestSupport.startApp(R.id.nav_schedule)
        assertTrue(TestSupport.waitFor { !ShadowDialog.getLatestDialog().isShowing })
        return a.findViewById(R.id.wv_schedule)
    }

    @Test
    fun loadsTheFirstScheduleAndReportsPageErrors() {
        val web = open("""{"a":{"id":1,"url":"a.pdf"},"b":{"id":2,"url":"b.pdf"}}""")
        assertEquals(web.context.getString(R.string.URL_BASE_PDF_SKETCH) + "a.pdf", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        // A dynamic proxy implements WebResourceRequest: getUrl returns a viewer URL and any other
        // call returns true. The page client answers the error, code -2, with the msg_skecth_info
        // toast.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "getUrl") Uri.parse("https://docs.google.com/viewer") else true
        }
        shadowOf(web).webViewClient.onReceivedError(web, request as WebResourceRequest, object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "failed"
        })
        assertEquals(web.context.getString(R.string.msg_skecth_info), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noDocumentLoadsNothingLeavingEarlyAndOffline() {
        // An empty collection means no URL is ever loaded.
        assertNull(shadowOf(open("{}")).lastLoadedUrl)

        TestSupport.serve("firestore/schedule-pdf.json" to """{"a":{"id":1,"url":"a.pdf"}}""")
        val left = TestSupport.startApp()
        // Leaving for news right after opening the schedule keeps HomeFragment in the nav host 300
        // ms later.
        TestSupport.open(left, R.id.nav_schedule)
        TestSupport.open(left, R.id.nav_news)
        TestSupport.waitFor(300)
        assertTrue(left.supportFragmentManager.findFragmentById(R.id.nav_host_container) is HomeFragment)

        goOffline()
        // Offline, the schedule shows the no-internet view.
        assertTrue(noInternetShown(TestSupport.startApp(R.id.nav_schedule)))
    }
}
