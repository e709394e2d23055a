/*
 * Shows the first pastor message stored in a Firestore collection. It fills in the title, subtitle
 * and an HTML-rendered body, plus either a cover image or a cued YouTube video. Once the view
 * exists, it checks connectivity, shows a dialog and fetches the whole collection. It then maps
 * the documents to PastorMessage, fills the views and hides the dialog. With no connection it
 * shows a snackbar instead. The binding lives only from onCreateView to onDestroyView, where the
 * player is released before the binding is cleared.
 */
package com.bravilia.cumbresiasd.ui.pastor

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.base.CumbresApp
import com.bravilia.cumbresiasd.databinding.FragmentPastorMessageBinding
import com.bravilia.cumbresiasd.ui.pastor.model.PastorMessage
import com.bravilia.cumbresiasd.util.AppConstants
import com.google.android.material.snackbar.Snackbar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import timber.log.Timber

class PastorMessageFragment : BaseFragment() {

    private var _binding: FragmentPastorMessageBinding? = null
    /**
     * Stays empty until a fetch succeeds, so updateSetupUi has nothing to show before then.
     */
    private var pastorMessages = emptyList<PastorMessage>()

    /**
     * Throws when read outside the view's lifetime, so code that may run late goes through
     * _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPastorMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPastorMessage()
    }

    private fun getPastorMessage() {
        // With no attached context, nothing is fetched and no snackbar is shown.
        context?.let { ctx ->
            if (checkConnectivity(ctx)) {
                showDialog(ctx)
                // The whole collection is read, not one document, and only the first result is
                // used later.
                CumbresApp.firestore.collection(AppConstants.PASTOR_SECTION)
                    .get()
                    .addOnSuccessListener { result ->
                        pastorMessages = result.toObjects(PastorMessage::class.java)
                        updateSetupUi()
                        // The dialog is hidden only after the views are filled.
                        hideDialog()
                    }
                    .addOnFailureListener { exception ->
                        hideDialog()
                        // On failure the views keep their inflated state and only the exception is
                        // logged.
                        Timber.i("$TAG userReference get with exception: $exception")
                    }
            } else {
                Snackbar.make(
                    binding.root,
                    getString(R.string.no_internet),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(getString(R.string.ok_label), null)
                    .show()
            }
        }
    }

    private fun updateSetupUi() {
        context?.let {
            // Only the first document is shown. An empty result leaves every view as inflated, and
            // without a view nothing is shown.
            pastorMessages.firstOrNull()?.let { currentMessage ->
                _binding?.apply {
                    tvTitle.text = currentMessage.title
                    if (!currentMessage.imgUrl.isNullOrEmpty()) {
                        // A non-empty image URL takes priority, so the video branch is skipped
                        // even when a YouTube link is also set.
                        ivCover.visibility = View.VISIBLE
                        Glide.with(it)
                            .load(currentMessage.imgUrl.toString())
                            .into(ivCover)
                    } else if (currentMessage.imgUrl?.isEmpty() == true && !currentMessage.youtubeUrl.isNullOrEmpty()) {
                        // If no id can be taken from the link, the player stays as inflated.
                        currentMessage.getYoutubeId()?.let { youtubeId ->
                            youtubePlayerView.apply {
                                visibility = View.VISIBLE
                                // Lets the player view react to the fragment's view lifecycle events.
                                viewLifecycleOwner.lifecycle.addObserver(youtubePlayerView)
                                addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                                    override fun onReady(youTubePlayer: YouTubePlayer) {
                                        // Cueing loads the video at second zero without starting
                                        // playback.
                                        youTubePlayer.cueVideo(youtubeId, 0f)
                                    }
                                })
                            }
                        }
                    }

                    if (!currentMessage.subtitle.isNullOrEmpty()) {
                        tvSubtitle.visibility = View.VISIBLE
                        binding.tvSubtitle.text = currentMessage.subtitle
                    }

                    if (!currentMessage.message.isNullOrEmpty()) {
                        tvMessage.visibility = View.VISIBLE
                        binding.tvMessage.text = convertToHtml(currentMessage.message)
                    }
                }
            }
        }
    }


    private fun convertToHtml(it: String): Spanned {
        // The flag-taking overload exists from API 24; older devices fall back to the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                it,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            Html.fromHtml(it)
        }
    }

    // Takes the video id from a full ("v=") or short ("be/") YouTube link
    private fun PastorMessage.getYoutubeId(): String? =
        when {
            // The "v=" form is checked before the short form. For example, ".../watch?v=abc"
            // yields "abc", and ".../abc" after "be/" also yields "abc".
            // The id ends where the link's other parameters start.
            youtubeUrl?.contains(YOUTUBE_BASE_CHARACTER) == true -> {
                youtubeUrl.substringAfter(YOUTUBE_BASE_CHARACTER).substringBefore('&')
            }
            // Because this branch is checked second, a link such as "be/abc?v=xyz" yields "xyz",
            // not "abc".
            youtubeUrl?.contains(YOUTUBE_SHARE_BASE_CHARACTER) == true -> {
                youtubeUrl.substringAfter(YOUTUBE_SHARE_BASE_CHARACTER).substringBefore('?')
            }
            else -> null
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release must come before the binding is cleared, because the binding getter throws once
        // _binding is null.
        binding.youtubePlayerView.release()
        _binding = null
    }

    companion object {
        private const val TAG = "PastorMessageView"
        private const val YOUTUBE_BASE_CHARACTER = "v="
        private const val YOUTUBE_SHARE_BASE_CHARACTER = "be/"

        fun newInstance() = PastorMessageFragment()
    }
}
