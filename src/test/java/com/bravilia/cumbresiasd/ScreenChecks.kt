package com.bravilia.cumbresiasd

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bumptech.glide.request.SingleRequest
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Checks shared by the screens' tests. */
object ScreenChecks {

    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /**
     * What the YouTube player of [activity] asks its WebView to run once ready: the system's connectivity
     * broadcast lets it load its page, then the page's ready calls are made through its JavaScript bridge.
     */
    fun playerJs(activity: Activity): String? {
        val web = shadowOf(webView(activity.findViewById(R.id.youtube_player_view))!!)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestSupport.waitFor(2000) { web.getJavascriptInterface("YouTubePlayerBridge") != null }
        (web.getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).apply { sendYouTubeIFrameAPIReady(); sendReady() }
        TestSupport.waitFor(2000) { web.lastLoadedUrl != null }
        return web.lastLoadedUrl
    }

    /** The model of the Glide request on [image] (Glide 4.12 keeps it in a private field). */
    fun glideModel(image: View): Any? = (image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? SingleRequest<*>)
        ?.let { r -> SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(r) }

    fun goOffline() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        .setActiveNetworkInfo(null)

    fun noInternetShown(activity: Activity) =
        TestSupport.waitFor { activity.getString(R.string.no_internet) in TestSupport.shownTexts(activity.window.decorView) }
}
