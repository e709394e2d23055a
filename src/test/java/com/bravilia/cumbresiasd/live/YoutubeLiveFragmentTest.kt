/*
 * Starts the app on the live screen with a stored Live collection and checks, through playerJs,
 * which video id the player is told to load, and that the no-internet view shows offline.
 */
package com.bravilia.cumbresiasd.live

import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.ScreenChecks.goOffline
import com.bravilia.cumbresiasd.ScreenChecks.noInternetShown
import com.bravilia.cumbresiasd.ScreenChecks.playerJs
import com.bravilia.cumbresiasd.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YoutubeLiveFragmentTest {

    @Test
    fun playsTheFirstStoredId() {
        // Two documents are stored, and only the first one's id reaches the player, starting at
        // 0.0.
        TestSupport.serve("firestore/Live.json" to """{"a":{"youtubeId":"live1"},"b":{"youtubeId":"live2"}}""")
        assertEquals("javascript:loadVideo('live1', 0.0)", playerJs(TestSupport.startApp(R.id.nav_live)))
    }

    @Test
    fun emptyIdPlaysTheDefaultAndOfflineShowsNoInternet() {
        TestSupport.serve("firestore/Live.json" to """{"a":{"youtubeId":""}}""")
        // A blank youtubeId is not passed on: the player loads the fixed default id instead.
        assertEquals("javascript:loadVideo('e9-jc2tU17g', 0.0)", playerJs(TestSupport.startApp(R.id.nav_live)))
        goOffline()
        assertTrue(noInternetShown(TestSupport.startApp(R.id.nav_live)))
    }
}
