/*
 * Shows a YouTube video whose id comes from a Firestore collection. When the fragment is created
 * and the network is available, a one-time fetch stores the documents in lives and calls
 * initYoutube. initYoutube plays the first document's youtubeId, or a fixed default, in the
 * current view's player. If the fetch ends before the view exists, onViewCreated starts the player
 * once lives is set. The binding is valid only between onCreateView and onDestroyView.
 */
package com.bravilia.cumbresiasd.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.CumbresApp
import com.bravilia.cumbresiasd.databinding.FragmentYoutubeLiveBinding
import com.bravilia.cumbresiasd.util.AppConstants
import com.bravilia.cumbresiasd.util.UiMessagesUtil
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.QuerySnapshot
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import timber.log.Timber

class YoutubeLiveFragment : Fragment() {

    private var _binding: FragmentYoutubeLiveBinding? = null
    /**
     * Throws outside the binding's lifetime, so callers that can run without a view check _binding
     * first.
     */
    private val binding get() = _binding!!

    /**
     * Null until a fetch succeeds with at least one document, so non-null means the first element
     * exists.
     */
    private var lives: List<LiveUrl>? = null
    /**
     * Reassigned in onViewCreated, so it always refers to the player of the latest view.
     */
    private lateinit var youTubePlayerView: YouTubePlayerView

    companion object {
        private const val DEFAULT_VIDEO_ID = "e9-jc2tU17g"
        private const val TAG = "youtube_live"
        fun newInstance() = YoutubeLiveFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching here, not in onCreateView, runs it once per instance rather than once per
        // recreated view.
        initSnapShoot()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentYoutubeLiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        youTubePlayerView = binding.youtubePlayerView
        // A view recreated from the back stack gets the id fetched for an earlier view.
        lives?.let { initYoutube() }
    }

    private fun initYoutube(){
        // Without a view, the next view created plays the id.
        if (_binding == null) return
        // Falls back to the default video when no usable id is stored
        var youtubeId = lives?.get(0)?.youtubeId ?: DEFAULT_VIDEO_ID
        // A document with youtubeId "" passes the elvis unchanged, since "" is not null; this line
        // then substitutes the default.
        if (youtubeId.isEmpty()) youtubeId = DEFAULT_VIDEO_ID
        // The player view then follows this fragment's view lifecycle events, and is released with
        // its view.
        viewLifecycleOwner.lifecycle.addObserver(youTubePlayerView)

        // Loading waits for the player's onReady; the chosen id is captured by the listener at
        // this call, starting at second 0.
        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(youtubeId, 0f)
            }
        })
    }

    private fun initSnapShoot(){
        // With no context the fragment is detached and nothing is fetched or shown.
        context?.let { mContext ->
            if (CumbresApp.verifyAvailableNetwork(mContext)) {
                // A single get, so later changes to the collection do not reach the player.
                CumbresApp.firestore.collection(AppConstants.LIVE_REFERENCE)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        if (snapshot != null && !snapshot.isEmpty) {
                            // Each document is mapped by field name; missing fields keep the
                            // LiveUrl defaults.
                            lives = snapshot.toObjects(LiveUrl::class.java)
                            Timber.tag(TAG).d(" data: ${lives.toString()}")
                            initYoutube()
                        } else {
                            Timber.i("$TAG Current data null")
                        }
                    }.addOnFailureListener { exception ->
                        Timber.i("$TAG userReference get with exception: $exception")
                    }
            } else {
                // Called from onCreate, before the binding exists
                UiMessagesUtil.showSnackBar(
                    requireActivity().findViewById<View>(android.R.id.content),
                    getString(R.string.no_internet),
                    getString(R.string.ok_label)
                )
            }
        }
    }

    @Suppress("unused")
    private fun realTimeLive() {
        // Unlike initSnapShoot, this keeps listening and calls initYoutube on every event.
        CumbresApp.firestore.collection(AppConstants.LIVE_REFERENCE)
            .addSnapshotListener(
                MetadataChanges.INCLUDE,
                object : EventListener<QuerySnapshot> {
                    override fun onEvent(
                        snapshot: QuerySnapshot?,
                        e: FirebaseFirestoreException?
                    ) {
                        // On an error the listener logs it and leaves lives and the player as they
                        // were.
                        if (e != null) {
                            Timber.i("$TAG Listen failed: $e")
                            return
                        }

                        if (snapshot != null && snapshot.documents.isNotEmpty()) {
                            lives = snapshot.toObjects(LiveUrl::class.java)
                            Timber.tag(TAG).d(" data: ${lives.toString()}")
                            initYoutube()
                        } else {
                            Timber.i("$TAG Current data null")
                        }
                    }
                }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding lets initYoutube tell that no view exists.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each player view is released with its view; this releases the last one again.
        youTubePlayerView.release()
    }
}
